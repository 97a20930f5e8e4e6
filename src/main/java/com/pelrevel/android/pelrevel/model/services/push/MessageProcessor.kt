/*
 * Turns raw push JSON into typed messages and sends each to a handler for its type, using two
 * worker threads joined by blocking queues. offerTaggedRawMessage fills rawMessageQueue; the
 * tagged thread finds each message's single root key, handles login responses itself and parses
 * the other messages into parsedMessageQueue; the parsed thread casts each message by its type and
 * calls a bridge processor or posts a bus event. Both threads drop messages from any socket other
 * than the one set by the last successful login. acknowledgedMessageSent also arms a main-thread
 * timer for each request id, and a failure event is posted unless an acknowledgement clears that
 * id first.
 */
package com.pelrevel.android.pelrevel.model.services.push

import android.os.Handler
import android.os.Looper
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.ObjectReader
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.events.AvsDeauthorizeResponseEvent
import com.pelrevel.android.pelrevel.events.AvsRegistrationInfoResponseEvent
import com.pelrevel.android.pelrevel.events.RequestResultEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.PushConnectionManager
import com.pelrevel.android.pelrevel.manager.definition.PushConnectionAuthenticationResponseListener
import com.pelrevel.android.pelrevel.model.domain.transport.AddHaDeviceResponseTransport
import com.pelrevel.android.pelrevel.model.domain.transport.BaseWifiConnectResponse
import com.pelrevel.android.pelrevel.model.domain.transport.CancelAddHaDeviceTransport
import com.pelrevel.android.pelrevel.model.domain.transport.DeleteHaDeviceResponseTransport
import com.pelrevel.android.pelrevel.model.domain.transport.DeviceAddStatusTransport
import com.pelrevel.android.pelrevel.model.domain.transport.DeviceHeardTransport
import com.pelrevel.android.pelrevel.model.domain.transport.GetCameraBatteryLevelResponse
import com.pelrevel.android.pelrevel.model.domain.transport.GlobalStatusTransport
import com.pelrevel.android.pelrevel.model.domain.transport.HppConfigMessageTransport
import com.pelrevel.android.pelrevel.model.domain.transport.IbpConfigTransport
import com.pelrevel.android.pelrevel.model.domain.transport.LearnModeResponseTransport
import com.pelrevel.android.pelrevel.model.domain.transport.RecentEventsMessageTransport
import com.pelrevel.android.pelrevel.model.domain.transport.RemoveFailedNodeResponseTransport
import com.pelrevel.android.pelrevel.model.domain.transport.ReplaceFailedNodeResponseTransport
import com.pelrevel.android.pelrevel.model.domain.transport.RequestResultResponseTransport
import com.pelrevel.android.pelrevel.model.domain.transport.ResetControllerResponseTransport
import com.pelrevel.android.pelrevel.model.domain.transport.RuleConfigTransport
import com.pelrevel.android.pelrevel.model.domain.transport.UpdateHaDeviceResponseTransport
import com.pelrevel.android.pelrevel.model.domain.transport.WifiSiteSurveyResponse
import com.pelrevel.android.pelrevel.model.services.push.definition.TaggedParsedMessage
import com.pelrevel.android.pelrevel.model.services.push.definition.TaggedRawMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.AvsDeauthorizeResponse
import com.pelrevel.android.pelrevel.model.services.push.messages.AvsRegistrationInfoResponse
import com.pelrevel.android.pelrevel.model.services.push.messages.CameraStatusListMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.CmsCameraSignalStrengthMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.DssMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.EventHistoryResponse
import com.pelrevel.android.pelrevel.model.services.push.messages.HaControlResponseMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.HaStatusMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.HeartbeatMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.InvalidDeviceIdResponse
import com.pelrevel.android.pelrevel.model.services.push.messages.LiveVideoUrlMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.LoginResponse
import com.pelrevel.android.pelrevel.model.services.push.messages.MaintenanceStatusMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.MediaHistoryResponseMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.MediaUrlMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.NewEventMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.NewManifestMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.RecentManifestMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.RegistrationRequestMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.RequestFailureMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.S2CsaRequestMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.S2PinDisplayMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.S2PinRequestMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.SwitchUserResponse
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.AddHaDeviceResponseMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraStatusListProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraWirelessSurveyMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CancelAddHaDeviceMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CmsCameraSignalStrengthProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DeleteHaDeviceResponseMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DeviceAddedMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DeviceHeardMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.EventHistoryResponseMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.GlobalStatusMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaControlResponseMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HeartBeatMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.InvalidDeviceIdMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.LearnModeResponseMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.LiveVideoUrlMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.MaintenanceStatusMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ManifestMediaMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.MediaHistoryResponseProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.MediaUrlMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RecentEventsMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RegistrationRequestMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RemoveFailedNodeResponseMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ReplaceFailedNodeResponseMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RequestFailureMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ResetControllerResponseMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RuleConfigMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.S2CsaRequestMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.S2PinDisplayMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.S2PinRequestMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.SwitchUserMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.UpdateHaDeviceResponseMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.WifiConnectResponseMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.WifiSiteSurveyResponseMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage
import com.pelrevel.android.pelrevel.rest.camera.CameraWirelessSurveyMessage
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Handles queueing and processing all push messages
 */
class MessageProcessor private constructor() {

    /**
     * Set of request ids for requests pending an ack from the controller
     */
    private val pendingRequests: MutableSet<String>

    /**
     * Queue for parsed messages to be processed
     */
    private val parsedMessageQueue: BlockingQueue<TaggedParsedMessage>

    /**
     * Thread for processing queued messages
     */
    private var parsedMessageProcessor: ParsedMessageProcessor? = null

    /**
     * Listener for receiving relevant messages from the socket module
     */
    private val pushConnectionAuthenticationResponseListener: PushConnectionAuthenticationResponseListener
    /**
     * Identifier of the socket whose login last succeeded, or null before any login succeeds. Both
     * worker threads compare each message's connection identifier with this value. While it is
     * null, every message other than a login response is therefore dropped. cancel() does not
     * reset it, so after a restart, messages from the same socket still pass until another
     * successful login replaces it.
     */
    private var currentSocketIdentifier: UUID? = null

    // Lock for socket identifier
    private val currentSocketIdentifierLock: ReentrantReadWriteLock

    /**
     * Timer used to determine when an acknowledged message is considered to have a failure
     */
    private val messageWatchDogHandler: Handler

    /**
     * Thread for de-serializing raw messages - done in a separate thread so that this
     * heavyweight operation does not block threads where JSON messages are being received
     */
    private var taggedMessageProcessor: TaggedMessageProcessor? = null

    /**
     * Queue for raw JSON messages to be parsed
     */
    private val rawMessageQueue: BlockingQueue<TaggedRawMessage>

    /**
     * True while the parsed message processor thread is running.
     */
    val isRunning: Boolean
        get() = parsedMessageProcessor?.isRunning() ?: false

    init {
        // Both queues are unbounded LinkedBlockingQueues, so offer() always accepts a message and
        // take() blocks a worker thread until a message arrives.
        rawMessageQueue = LinkedBlockingQueue()
        parsedMessageQueue = LinkedBlockingQueue()
        currentSocketIdentifierLock = ReentrantReadWriteLock()
        // Synchronized because three threads touch it: callers of acknowledgedMessageSent add ids,
        // the tagged thread removes ids when acknowledgements arrive, and watchdog runnables on
        // the main thread remove ids when they expire.
        pendingRequests = Collections.synchronizedSet(HashSet())
        // The authentication listener is read once, when this object is built, and every login
        // result for every socket is reported to that same object.
        pushConnectionAuthenticationResponseListener = PushConnectionManager.instance
        // Bound to the main looper, so every watchdog timeout runs on the main thread, whichever
        // thread sent the request.
        messageWatchDogHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Remove a request id from list of pending requests for controller acknowledgement.
     *
     * @param requestId Request id of the acknowledged request.
     */
    private fun clearPendingRequest(requestId: String) {
        // Empty ids are skipped. Removing an id that is not in the set does nothing, so an
        // acknowledgement that arrives after its request has timed out or been flushed has no
        // effect.
        if (StringUtils.isNotEmpty(requestId)) {
            pendingRequests.remove(requestId)
        }
    }

    /**
     * Flush unprocessed messages from the queue. Any pending controller acknowledgements are also removed.
     */
    private fun flushQueues() {
        // Clearing pendingRequests means that any watchdog runnable still posted finds nothing to
        // remove and posts no failure event. cancel() also removes those runnables directly.
        rawMessageQueue.clear()
        parsedMessageQueue.clear()
        pendingRequests.clear()
    }

    /**
     * Get current socket identifier.
     *
     * @return Current socket identifier
     */
    private fun getCurrentSocketIdentifier(): UUID? {
        var result: UUID? = null
        // The read lock lets both worker threads read at the same time. A read waits only while a
        // login is writing a new value.
        currentSocketIdentifierLock.readLock().lock()
        result = currentSocketIdentifier
        currentSocketIdentifierLock.readLock().unlock()
        return result
    }

    /**
     * Sets the current socket identifier.
     *
     * @param newSocketIdentifier New socket identifier
     */
    private fun setCurrentSocketIdentifier(newSocketIdentifier: UUID?) {
        // Called only from processLoginResponseMessage on the tagged thread, and only after a
        // success status.
        currentSocketIdentifierLock.writeLock().lock()
        currentSocketIdentifier = newSocketIdentifier
        currentSocketIdentifierLock.writeLock().unlock()
    }

    /**
     * Add a new acknowledged message to our watchdog so that we report an error if no acknowledgement arrives
     * within the given timeout.
     *
     * @param requestId Request id of the sent message
     */
    fun acknowledgedMessageSent(requestId: String, timeout: Long) {
        // The timer posted here and the id added below work as a pair: when the timer fires, it
        // posts a failure only if the id is still pending. Example: with timeout 5000, if the
        // acknowledgement is parsed after 2 seconds, clearPendingRequest removes the id and the
        // timer does nothing at 5 seconds. If no acknowledgement arrives, the timer removes the id
        // and posts PushApiFailureEvent. Because pendingRequests is a set, sending the same id
        // twice keeps one entry, and only the first timer to fire can report it.
        messageWatchDogHandler.postDelayed(TimerWatchdogExpirationProcessor(requestId),
                timeout)
        pendingRequests.add(requestId)
    }

    /**
     * Stop both processing threads, drop queued messages and reset caches.
     */
    fun cancel() {
        // Each thread's cancel flag is set before the thread is interrupted. The tagged thread
        // leaves its loop on the interrupt, but the parsed thread stops only when it wakes from
        // take() and sees the flag. Neither thread is joined, so a message that is already being
        // handled may finish after this method returns.
        if (null != taggedMessageProcessor) {
            taggedMessageProcessor!!.cancelProcessing()
        }
        taggedMessageProcessor?.interrupt()
        if (null != parsedMessageProcessor) {
            parsedMessageProcessor!!.cancelProcessing()
        }
        parsedMessageProcessor?.interrupt()
        // Passing null removes every runnable this handler still holds, so no PushApiFailureEvent
        // is posted for requests that were in flight when cancel() ran.
        messageWatchDogHandler.removeCallbacksAndMessages(null)
        flushQueues()
        // resetCache still reaches the old parsed thread's processors because
        // parsedMessageProcessor is not set to null. The next start() sees that thread as
        // cancelled and builds a new one with new processors.
        resetCache()
    }

    /**
     * Add raw message to be processed into the internal queue.
     *
     * @param taggedRawMessage Raw message to be processed
     */
    fun offerTaggedRawMessage(taggedRawMessage: TaggedRawMessage) {
        // Can be called from any thread. The unbounded queue always accepts the message, and the
        // message waits there until the tagged thread is started and takes it.
        rawMessageQueue.offer(taggedRawMessage)
    }

    /**
     * Reset the state cached by the DSS and registration request processors.
     */
    fun resetCache() {
        // Does nothing before the first start(). Only the DSS processor and the registration
        // request processor are reset; the other processors held by the parsed thread keep
        // whatever state they have.
        if (null != parsedMessageProcessor) {
            val dssMessageProcessor = parsedMessageProcessor!!.dssMessageProcessor
            dssMessageProcessor?.reset()
        }
        if (null != parsedMessageProcessor) {
            val processor = parsedMessageProcessor!!.registrationRequestMessageProcessorBridge
            processor?.reset()
        }
    }

    /**
     * Start processing queued messages.
     */
    fun start() {
        // A Java thread cannot be started twice, so a new worker is built only when none exists or
        // the current one has been cancelled. Calling start() again while both workers run leaves
        // them in place, which makes repeated calls harmless.
        if (taggedMessageProcessor == null || taggedMessageProcessor!!.isCancelled) {
            taggedMessageProcessor = TaggedMessageProcessor()
            taggedMessageProcessor!!.start()
        }
        // Uses the synchronized isCancelled(), the counterpart of cancelProcessing(), so a cancel
        // made on another thread is seen here.
        if (parsedMessageProcessor == null || parsedMessageProcessor!!.isCancelled()) {
            parsedMessageProcessor = ParsedMessageProcessor()
            parsedMessageProcessor!!.start()
        }
    }

    /**
     * Thread that handles de-serialization of raw messages.
     */
    internal inner class TaggedMessageProcessor : Thread(TAGGED_MESSAGE_PROCESSOR_THREAD_NAME) {
        // Data members
        // Updated via cancelProcessing()
        @Volatile
        var isCancelled = false

        // Updated at beginning of run() method, reset to false when run() method that exits the loop
        @Volatile
        var isRunning = false
            /**
             * Written only inside run(); other code can read it but cannot set it.
             */
            private set

        // Object Mappers
        private val readerMap: MutableMap<String, ObjectReader>

        // Mapper used to determine the message type
        var discoveryMapper: ObjectMapper

        /**
         * Get MessageType from json for incoming message.
         *
         * @param taggedRawMessage Raw message to inspect
         * @return Name of the single root object, or null if it cannot be determined
         */
        private fun getMessageType(taggedRawMessage: TaggedRawMessage): String? {
            // Every incoming message is logged before its type is known, including messages that
            // are later discarded.
            Logging.log(taggedRawMessage.toLogString())
            var messageType: String? = null
            val map = try {
                // The whole document is parsed into a generic map only to read its top-level keys.
                // Any exception during parsing gives null instead of reaching run(), so malformed
                // JSON is treated the same as an unknown type.
                discoveryMapper.readValue(taggedRawMessage.rawMessageContent,
                        object : TypeReference<Map<String, Any?>>() {})
            } catch (e: Exception) {
                null
            }
            // A type is found only when the root object has exactly one property. Example: an
            // object whose only key is dss gives "dss", while an object with keys a and b, or an
            // empty object, gives null, and run() then skips the message.
            if (map != null && !map.isEmpty() && map.size == 1) {
                messageType = map.keys.toTypedArray()[0]
            }
            return messageType
        }

        /**
         * Handle a login response; on success the message's socket becomes the current socket.
         *
         * @param res Login response, may be null
         * @param messageSocketIdentifier Identifier of the socket the response arrived on
         */
        private fun processLoginResponseMessage(res: LoginResponse?, messageSocketIdentifier: UUID) {
            if (res != null) {
                // The login request's pending id is cleared whatever the status, so a rejected
                // login does not also set off the watchdog failure event.
                clearPendingRequest(res.requestId)
                // Statuses 0, 1 and 2 count as success. The socket becomes current before the
                // listener is told. As a result, the next messages the tagged thread reads from
                // this socket already pass the socket check, and any still queued from the
                // previous socket are dropped from then on.
                if (PUSH_LOGIN_SUCCEEDED_UP_TO_DATE == res.status || PUSH_LOGIN_SUCCEEDED_CONFIG_CHANGED == res.status || PUSH_LOGIN_SUCCEEDED_NO_IAN_SELECTED == res.status) {
                    setCurrentSocketIdentifier(messageSocketIdentifier)
                    res.uid?.let {
                        // uid and ian are each stored only when the response contains them; a
                        // missing value leaves the stored preference as it was.
                        CredentialManager.instance.appPreferenceProvider.putLong("uid", it.toLong())
                    }
                    res.ian?.let {
                        ApplicationStateManager.sharedInstance.getAppPreferenceProvider().putLong("account_nnumber", it.toLong())
                    }
                    // The login response never enters the parsed queue. The listener and the
                    // application state are therefore told here, on the tagged thread, rather than
                    // in the parsed thread's loop.
                    pushConnectionAuthenticationResponseListener.connectionAuthenticationSucceeded(messageSocketIdentifier)
                    ApplicationStateManager.sharedInstance.onMessageProcessed(MessageType.LOGIN_RESPONSE)
                } else if (PUSH_LOGIN_FAILURE == res.status) {
                    // Status -1 and every status the checks above do not list report failure. The
                    // current socket identifier is left unchanged, so the previous socket stays
                    // current.
                    pushConnectionAuthenticationResponseListener.connectionAuthenticationFailed(messageSocketIdentifier)
                } else {
                    pushConnectionAuthenticationResponseListener.connectionAuthenticationFailed(messageSocketIdentifier)
                }
            }
        }

        /**
         * Set flag that causes processor thread to terminate at next iteration.
         */
        fun cancelProcessing() {
            // run() checks this flag before each take(). A thread that is blocked inside take()
            // leaves only through the interrupt that cancel() sends after calling this.
            isCancelled = true
        }

        /**
         * Default public constructor.
         */
        init {
            // readerMap must be assigned before setUp() fills it, so this assignment has to come
            // first.
            readerMap = HashMap(40)
            setUp()
            discoveryMapper = ObjectMapper()
        }

        /**
         * Deserializes raw messages and puts them into the parsed message queue for further processing.
         */
        override fun run() {
            // Thread.run() does nothing here because no Runnable was passed to the Thread
            // constructor.
            super.run()
            isRunning = true
            while (!isCancelled) {
                var taggedRawMessage: TaggedRawMessage?
                try {
                    //take() blocks here
                    taggedRawMessage = rawMessageQueue.take()
                } catch (e: InterruptedException) {
                    break
                }
                // Null or empty payloads are skipped without being logged or parsed.
                if (taggedRawMessage != null && StringUtils.isNotEmpty(taggedRawMessage.rawMessageContent)) {
                    // Jackson's parsing and mapping errors are IOExceptions, so a message that
                    // cannot be read is dropped and the loop moves on to the next one.
                    try {
                        val messageType = getMessageType(taggedRawMessage)
                        val messageSocketIdentifier = taggedRawMessage.connectionIdentifier
                        if (StringUtils.isNotEmpty(messageType)) {
                            // The login type is matched without regard to case, but its reader is
                            // looked up by the exact key. If no reader matches, loginResponse is
                            // null and processLoginResponseMessage does nothing.
                            if (LOGIN_MESSAGE_RESPONSE_TYPE_NAME.equals(messageType, ignoreCase = true)) {
                                val loginResponse = taggedRawMessage.let { readerMap[messageType!!]?.readValue<LoginResponse>(it.rawMessageContent) }
                                processLoginResponseMessage(loginResponse, messageSocketIdentifier)
                            } else {
                                // Messages from any socket other than the current one are discarded
                                if (messageSocketIdentifier == getCurrentSocketIdentifier()) {
                                    // A type with no registered reader gives null, and the message
                                    // is dropped. Parsing happens only after the socket check, so
                                    // messages from a socket that is not current are never
                                    // deserialized.
                                    var parsedMessage = taggedRawMessage.let { readerMap[messageType!!]?.readValue<BaseMessage>(it.rawMessageContent) }
                                    if (parsedMessage != null) {
                                        parsedMessageQueue.offer(TaggedParsedMessage(messageSocketIdentifier, parsedMessage!!))
                                    }
                                    // The acknowledgement is recorded here, when the message is
                                    // parsed, not when its handler runs later. This stops the
                                    // watchdog as early as possible.
                                    if (parsedMessage is BaseAcknowledgedMessage) {
                                        clearPendingRequest(parsedMessage.requestId)
                                    }
                                }
                            }
                        }
                    } catch (ioe: IOException) {
                        // Messages that cannot be deserialized are skipped
                    }
                }
            }
            // Reached when the cancel flag is seen or take() is interrupted.
            isRunning = false
        }

        /**
         * Setup ObjectReaders for de-serializing push messages.
         */
        fun setUp() {
            // Two mappers are used: rootMapper unwraps the single root property before binding,
            // and flatMapper binds the whole document as it stands. Both ignore unknown JSON
            // properties, so extra fields from the server do not cause parsing to fail.
            val rootMapper = ObjectMapper()
            val flatMapper = ObjectMapper()
            flatMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            rootMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            //--- msgType ---
            rootMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true)
            readerMap[LOGIN_MESSAGE_RESPONSE_TYPE_NAME] = rootMapper.readerFor(LoginResponse::class.java)
            readerMap[SWITCH_USER_RESPONSE_TYPE_NAME] = rootMapper.readerFor(SwitchUserResponse::class.java)
            readerMap[DSS_MESSAGE_TYPE_NAME] = rootMapper.readerFor(DssMessage::class.java)
            readerMap[HPP_MESSAGE_TYPE_NAME] = rootMapper.readerFor(HppConfigMessageTransport::class.java)
            readerMap[FAILURE_RESPONSE_TYPE_NAME] = rootMapper.readerFor(RequestFailureMessage::class.java)
            readerMap[INVALID_DEVICE_ID] = rootMapper.readerFor(InvalidDeviceIdResponse::class.java)
            readerMap[IBP_CONFIG_MESSAGE_TYPE_NAME] = rootMapper.readerFor(IbpConfigTransport::class.java)
            readerMap[RULE_CONFIG_MESSAGE_TYPE_NAME] = rootMapper.readerFor(RuleConfigTransport::class.java)
            readerMap[GLOBAL_STATUS_MESSAGE_TYPE_NAME] = rootMapper.readerFor(GlobalStatusTransport::class.java)
            readerMap[RECENT_EVENTS_MESSAGE_TYPE_NAME] = rootMapper.readerFor(RecentEventsMessageTransport::class.java)
            readerMap[DEVICE_HEARD_MESSAGE_TYPE_NAME] = rootMapper.readerFor(DeviceHeardTransport::class.java)
            readerMap[DEVICE_ADD_STATUS_MESSAGE_TYPE_NAME] = rootMapper.readerFor(DeviceAddStatusTransport::class.java)
            readerMap[HA_DEVICE_STATUS_MESSAGE_TYPE_NAME] = rootMapper.readerFor(HaStatusMessage::class.java)
            readerMap[CANCEL_ADD_HA_DEVICE_MESSAGE_TYPE_NAME] = rootMapper.readerFor(CancelAddHaDeviceTransport::class.java)
            readerMap[ADD_HA_DEVICE_RESPONSE_MESSAGE_TYPE_NAME] = rootMapper.readerFor(AddHaDeviceResponseTransport::class.java)
            readerMap[DELETE_HA_DEVICE_RESPONSE_MESSAGE_TYPE_NAME] = rootMapper.readerFor(DeleteHaDeviceResponseTransport::class.java)
            readerMap[REMOVE_FAILED_NODE_RESPONSE_MESSAGE_TYPE_NAME] = rootMapper.readerFor(RemoveFailedNodeResponseTransport::class.java)
            readerMap[REPLACE_FAILED_NODE_RESPONSE_MESSAGE_TYPE_NAME] = rootMapper.readerFor(ReplaceFailedNodeResponseTransport::class.java)
            readerMap[UPDATE_HA_DEVICE_RESPONSE_MESSAGE_TYPE_NAME] = rootMapper.readerFor(UpdateHaDeviceResponseTransport::class.java)
            readerMap[REQUEST_RESULT_RESPONSE_MESSAGE_TYPE_NAME] = rootMapper.readerFor(RequestResultResponseTransport::class.java)
            readerMap[EVENT_HISTORY_RESPONSE_TYPE_NAME] = rootMapper.readerFor(EventHistoryResponse::class.java)
            //--- data ---
            readerMap[CAMERA_STATUS_LIST_TYPE_NAME] = flatMapper.readerFor(CameraStatusListMessage::class.java)
            readerMap[LIVE_VIDEO_URL_MESSAGE_TYPE_NAME] = rootMapper.readerFor(LiveVideoUrlMessage::class.java)
            readerMap[RECENT_MANIFEST_MESSAGE_TYPE_NAME] = rootMapper.readerFor(RecentManifestMessage::class.java)
            readerMap[NEW_MANIFEST_MESSAGE_TYPE_NAME] = rootMapper.readerFor(NewManifestMessage::class.java)
            readerMap[NEW_EVENT_MESSAGE_TYPE_NAME] = rootMapper.readerFor(NewEventMessage::class.java)
            readerMap[MAINTENANCE_STATUS_MESSAGE_TYPE_NAME] = rootMapper.readerFor(MaintenanceStatusMessage::class.java)
            readerMap[REGISTRATION_REQUEST_MESSAGE_TYPE_NAME] = rootMapper.readerFor(RegistrationRequestMessage::class.java)
            readerMap[CAMERA_SIGNAL_STRENGTH_MESSAGE_TYPE_NAME] = rootMapper.readerFor(CmsCameraSignalStrengthMessage::class.java)
            readerMap[CAMERA_WIRELESS_SURVEY_MESSAGE_TYPE_NAME] = rootMapper.readerFor(CameraWirelessSurveyMessage::class.java)
            readerMap[HEARTBEAT_MESSAGE_TYPE_NAME] = rootMapper.readerFor(HeartbeatMessage::class.java)
            readerMap[MEDIA_URL_MESSAGE_TYPE_NAME] = rootMapper.readerFor(MediaUrlMessage::class.java)
            readerMap[WIFI_SITE_SURVEY_RESPONSE_MESSAGE_TYPE_NAME] = rootMapper.readerFor(WifiSiteSurveyResponse::class.java)
            readerMap[WIFI_CONNECT_RESPONSE_MESSAGE_TYPE_NAME] = rootMapper.readerFor(BaseWifiConnectResponse::class.java)
            readerMap[LEARN_MODE_RESPONSE_MESSAGE_TYPE_NAME] = rootMapper.readerFor(LearnModeResponseTransport::class.java)
            readerMap[RESET_CONTROLLER_RESPONSE_MESSAGE_TYPE_NAME] = rootMapper.readerFor(ResetControllerResponseTransport::class.java)
            //--- signalling ---
            readerMap[HA_CONTROL_RESPONSE] = rootMapper.readerFor(HaControlResponseMessage::class.java)
            readerMap[S2_PIN_DISPLAY_MESSAGE_TYPE_NAME] = rootMapper.readerFor(S2PinDisplayMessage::class.java)
            readerMap[S2_PIN_REQUEST_MESSAGE_TYPE_NAME] = rootMapper.readerFor(S2PinRequestMessage::class.java)
            readerMap[S2_CSA_REQUEST_MESSAGE_TYPE_NAME] = rootMapper.readerFor(S2CsaRequestMessage::class.java)
            readerMap[GET_CAMERA_BATTERY_LEVEL_MESSAGE_TYPE_NAME] = rootMapper.readerFor(GetCameraBatteryLevelResponse::class.java)
            // Amazon Voice Services Messages
            readerMap[AVS_REGISTRATION_INFO_RESPONSE_TYPE_NAME] = rootMapper.readerFor(AvsRegistrationInfoResponse::class.java)
            readerMap[AVS_DEAUTHORIZE_RESPONSE_TYPE_NAME] = rootMapper.readerFor(AvsDeauthorizeResponse::class.java)
        }
    }

    /**
     * Thread that handles processing of parsed messages regardless of JSON message type.
     */
    internal inner class ParsedMessageProcessor : Thread(PARSED_MESSAGE_PROCESSOR_THREAD_NAME) {
        // Updated via cancelProcessing(), read by isCancelled()
        private var isCancelled = false

        // Updated at beginning of run() method, reset to false when run() method terminates
        @Volatile
        private var isRunning = false

        /**
         * Used for processing base system messages.
         */
        val dssMessageProcessor = DssMessageProcessorBridge()

        // Message handlers for shared devices messages
        private val hppConfigMessageProcessor: HppConfigMessageProcessorBridge
        /**
         * Processors held in fields live as long as this thread, so any state they keep carries
         * over between messages. Types handled by a processor built for each message get no such
         * carry-over.
         */
        private val heartBeatMessageProcessor: HeartBeatMessageProcessorBridge
        private val ibpConfigMessageProcessor: IbpConfigMessageProcessorBridge
        private val globalStatusMessageProcessor: GlobalStatusMessageProcessorBridge
        private val cameraStatusListProcessor: CameraStatusListProcessorBridge
        private val manifestMediaMessageProcessor: ManifestMediaMessageProcessor
        private val liveVideoUrlMessageProcessor: LiveVideoUrlMessageProcessorBridge
        private val cmsCameraSignalStrengthProcessor: CmsCameraSignalStrengthProcessorBridge
        private val haDeviceStatusMessageProcessor: HaDeviceStatusMessageProcessor
        /**
         * Public so that resetCache() can reach it. Work it reports as pending is replayed when an
         * HPP config message is processed.
         */
        val registrationRequestMessageProcessorBridge: RegistrationRequestMessageProcessorBridge
        private val newEventMessageProcessorBridge: NewEventMessageProcessorBridge

        /**
         * Synchronized together with cancelProcessing(), so start() on another thread sees a
         * cancel that has already been made.
         */
        @Synchronized
        fun isCancelled(): Boolean {
            return isCancelled
        }

        /**
         * Set flag that causes processor thread to terminate after completion of current message process
         */
        @Synchronized
        fun cancelProcessing() {
            // The loop sees this after its current message, or after cancel() interrupts a take()
            // that is blocked.
            isCancelled = true
        }

        /**
         * Return true if this thread is running.
         */
        fun isRunning(): Boolean {
            return isRunning
        }

        /**
         * Processes parsed messages in a loop until cancelled, calling a handler for each different message type. Any unhandled
         * exceptions will cause thread to exit.
         */
        override fun run() {
            super.run()
            isRunning = true
            while (!isCancelled) {
                var taggedParsedMessage: TaggedParsedMessage?
                try {
                    // An interrupt alone does not end the loop. The message becomes null and is
                    // skipped, and the loop goes on unless isCancelled is already set.
                    taggedParsedMessage = parsedMessageQueue.take()
                } catch (iex: InterruptedException) {
                    taggedParsedMessage = null
                }
                // Messages from any socket other than the current one are discarded
                if (taggedParsedMessage != null && taggedParsedMessage.socketIdentifier === getCurrentSocketIdentifier()) {
                    val parsedMessage = taggedParsedMessage.parsedMessage
                    val messageType = parsedMessage.messageType
                    // Each cast assumes the message's messageType matches its class. Nothing in
                    // this loop catches exceptions, so a mismatch throws ClassCastException and
                    // ends the thread.
                    when (messageType) {
                        // Goes to the long-lived DSS processor, whose pending flags the HPP_CONFIG
                        // branch checks.
                        MessageType.DSS -> dssMessageProcessor.process(parsedMessage as DssMessage)
                        MessageType.HEART_BEAT -> heartBeatMessageProcessor.process(parsedMessage as HeartbeatMessage)
                        MessageType.HPP_CONFIG -> {
                            // The config is applied first. Afterwards, each status that the DSS,
                            // HA status and registration processors still report as pending is
                            // reprocessed, so these checks must stay after this call.
                            hppConfigMessageProcessor.process(parsedMessage as HppConfigMessageTransport)
                            if (dssMessageProcessor.isPendingSensorStatus) {
                                dssMessageProcessor.reprocessSensorStatus()
                            }
                            if (dssMessageProcessor.isPendingKeypadStatus) {
                                dssMessageProcessor.reprocessKeypadStatus()
                            }
                            if (dssMessageProcessor.isPendingBaseStatus) {
                                dssMessageProcessor.reprocessBaseStatus()
                            }
                            if (dssMessageProcessor.isPendingGcStatus) {
                                dssMessageProcessor.reprocessGcStatus()
                            }
                            if (dssMessageProcessor.isPendingQuarizoStatus) {
                                dssMessageProcessor.reprocessQuarizoStatus()
                            }
                            if (haDeviceStatusMessageProcessor.isPendingHaStatus) {
                                haDeviceStatusMessageProcessor.reprocess()
                            }
                            if (registrationRequestMessageProcessorBridge.isPendingProcess) {
                                registrationRequestMessageProcessorBridge.reprocess()
                            }
                        }
                        MessageType.IBP_CONFIG -> ibpConfigMessageProcessor.process(parsedMessage as IbpConfigTransport)
                        MessageType.SWITCH_USER -> {
                            val switchUserResponse = parsedMessage as SwitchUserResponse
                            // A new processor is built for each message of this type and of most
                            // types below, so those handlers keep no state between messages.
                            SwitchUserMessageProcessor().process(switchUserResponse)
                        }
                        MessageType.RULE_CONFIG -> RuleConfigMessageProcessor().process(parsedMessage as RuleConfigTransport)
                        MessageType.GLOBAL_STATUS -> globalStatusMessageProcessor.process(parsedMessage as GlobalStatusTransport)
                        MessageType.RECENT_EVENTS -> RecentEventsMessageProcessorBridge().process(parsedMessage as RecentEventsMessageTransport)
                        MessageType.EVENT_HISTORY_RESPONSE -> EventHistoryResponseMessageProcessorBridge().process(parsedMessage as EventHistoryResponse)
                        MessageType.DEVICE_HEARD -> DeviceHeardMessageProcessor().process(parsedMessage as DeviceHeardTransport)
                        MessageType.DEVICE_ADDED -> DeviceAddedMessageProcessor().process(parsedMessage as DeviceAddStatusTransport)
                        MessageType.HA_DEVICE_STATUS -> haDeviceStatusMessageProcessor.process(parsedMessage as HaStatusMessage)
                        MessageType.CANCEL_ADD_HA_DEVICE -> CancelAddHaDeviceMessageProcessor().process(parsedMessage as CancelAddHaDeviceTransport)
                        MessageType.ADD_HA_DEVICE_RESPONSE -> AddHaDeviceResponseMessageProcessor().process(parsedMessage as AddHaDeviceResponseTransport)
                        MessageType.DELETE_HA_DEVICE_RESPONSE -> DeleteHaDeviceResponseMessageProcessor().process(parsedMessage as DeleteHaDeviceResponseTransport)
                        MessageType.REMOVE_FAILED_NODE_RESPONSE -> RemoveFailedNodeResponseMessageProcessor().process(parsedMessage as RemoveFailedNodeResponseTransport)
                        MessageType.REPLACE_FAILED_NODE_RESPONSE -> ReplaceFailedNodeResponseMessageProcessor().process(parsedMessage as ReplaceFailedNodeResponseTransport)
                        MessageType.UPDATE_HA_DEVICE_RESPONSE -> UpdateHaDeviceResponseMessageProcessor().process(parsedMessage as UpdateHaDeviceResponseTransport)
                        MessageType.LEARN_MODE_RESPONSE -> LearnModeResponseMessageProcessor().process(parsedMessage as LearnModeResponseTransport)
                        MessageType.RESET_CONTROLLER_RESPONSE -> ResetControllerResponseMessageProcessor().process(parsedMessage as ResetControllerResponseTransport)
                        MessageType.S2_PIN_DISPLAY -> S2PinDisplayMessageProcessor().process(parsedMessage as S2PinDisplayMessage)
                        MessageType.S2_PIN_REQUEST -> S2PinRequestMessageProcessor().process(parsedMessage as S2PinRequestMessage)
                        MessageType.S2_CSA_REQUEST -> S2CsaRequestMessageProcessor().process(parsedMessage as S2CsaRequestMessage)
                        MessageType.HA_CONTROL_RESPONSE -> HaControlResponseMessageProcessor().process(parsedMessage as HaControlResponseMessage)
                        MessageType.WIFI_SITE_SURVEY_RESPONSE -> WifiSiteSurveyResponseMessageProcessor().process(parsedMessage as WifiSiteSurveyResponse)
                        MessageType.WIFI_CONNECT_RESPONSE -> WifiConnectResponseMessageProcessor().process(parsedMessage as BaseWifiConnectResponse)
                        // The camera status list and the camera battery level response both go to
                        // this one processor.
                        MessageType.CAMERA_STATUS_LIST -> cameraStatusListProcessor.process(parsedMessage as CameraStatusListMessage)
                        MessageType.MEDIA_HISTORY_RESPONSE -> MediaHistoryResponseProcessorBridge().process(parsedMessage as MediaHistoryResponseMessage)
                        // Recent and new manifest messages go to the same long-lived processor.
                        MessageType.RECENT_MANIFEST -> manifestMediaMessageProcessor.process(parsedMessage as RecentManifestMessage)
                        MessageType.NEW_MANIFEST -> manifestMediaMessageProcessor.process(parsedMessage as NewManifestMessage)
                        MessageType.LIVE_VIDEO_URL -> liveVideoUrlMessageProcessor.process(parsedMessage as LiveVideoUrlMessage)
                        MessageType.NEW_EVENT -> newEventMessageProcessorBridge.process(parsedMessage as NewEventMessage)
                        MessageType.MAINTENANCE_STATUS_MODE -> MaintenanceStatusMessageProcessorBridge().process(parsedMessage as MaintenanceStatusMessage)
                        MessageType.REGISTRATION_REQUEST_MODE -> registrationRequestMessageProcessorBridge.process(parsedMessage as RegistrationRequestMessage)
                        MessageType.CMS_CAMERA_SIGNAL_STRENGTH -> cmsCameraSignalStrengthProcessor.process(parsedMessage as CmsCameraSignalStrengthMessage)
                        MessageType.CAMERA_WIRELESS_SURVEY -> CameraWirelessSurveyMessageProcessorBridge().process(parsedMessage as CameraWirelessSurveyMessage)
                        MessageType.MEDIA_URL -> MediaUrlMessageProcessorBridge().process(parsedMessage as MediaUrlMessage)
                        MessageType.REQUEST_FAILURE -> RequestFailureMessageProcessor().process(parsedMessage as RequestFailureMessage)
                        MessageType.INVALID_DEVICE_ID -> InvalidDeviceIdMessageProcessor().process(parsedMessage as InvalidDeviceIdResponse)
                        // The event is posted on the bus only when both requestId and message are
                        // present. Otherwise the result is dropped without any notice.
                        MessageType.REQUEST_RESULT_RESPONSE -> {
                            val requestResultResponseTransport = parsedMessage as RequestResultResponseTransport
                            var event: RequestResultEvent? = null
                            val requestId = requestResultResponseTransport.requestId
                            if (requestId != null) {
                                val message = requestResultResponseTransport.message
                                if (message != null) {
                                    event = RequestResultEvent(requestId, requestResultResponseTransport.responseCode, message)
                                }
                            }
                            event?.let { BusProvider.getInstance().post(it) }
                        }
                        // Cast to a nullable type, but the value is never null here, because only
                        // non-null parsed messages are put into the queue.
                        MessageType.CAMERA_BATTERY_LEVEL_RESPONSE -> cameraStatusListProcessor.processBatteryLevel(parsedMessage as GetCameraBatteryLevelResponse?)
                        MessageType.AVS_REGISTRATION_INFO_RESPONSE -> {
                            val registrationInfoResponse = parsedMessage as AvsRegistrationInfoResponse
                            // No processor is used for AVS responses; their fields are copied into
                            // an event and posted on the bus.
                            BusProvider.getInstance().post(AvsRegistrationInfoResponseEvent(registrationInfoResponse.requestId,
                                    registrationInfoResponse.code, registrationInfoResponse.message,
                                    registrationInfoResponse.productId, registrationInfoResponse.deviceSerialNumber,
                                    registrationInfoResponse.codeChallenge))
                        }
                        MessageType.AVS_DEAUTHORIZE_RESPONSE -> {
                            val deauthorizeResponse = parsedMessage as AvsDeauthorizeResponse
                            BusProvider.getInstance().post(AvsDeauthorizeResponseEvent(deauthorizeResponse.requestId,
                                    deauthorizeResponse.code, deauthorizeResponse.message))
                        }
                        else -> {
                            // Unhandled message types are ignored
                        }
                    }
                    // Called for every message that passed the socket check, whether or not a
                    // branch handled it, and only after its handler returns. A handler that throws
                    // ends the thread before this call is reached.
                    ApplicationStateManager.sharedInstance.onMessageProcessed(messageType)
                }
            }
            // Reached only when the loop ends because the cancel flag is set.
            isRunning = false
        }

        /**
         * Set flag that terminates processor thread.
         *
         * @param isCancelled true to terminate processor false to keep process running.
         */
        fun setCancelled(isCancelled: Boolean) {
            // Passing true has the same effect as cancelProcessing(). Passing false clears the
            // flag, so start() would then keep this thread instead of building a new one.
            this.isCancelled = isCancelled
        }

        /**
         * Default constructor.
         */
        init {
            // PelreVelApplication.instance is read here, when start() builds the thread, not when
            // MessageProcessor itself is created.
            hppConfigMessageProcessor = HppConfigMessageProcessorBridge(PelreVelApplication.instance)
            heartBeatMessageProcessor = HeartBeatMessageProcessorBridge(PelreVelApplication.instance)
            ibpConfigMessageProcessor = IbpConfigMessageProcessorBridge(PelreVelApplication.instance)
            globalStatusMessageProcessor = GlobalStatusMessageProcessorBridge(PelreVelApplication.instance)
            cameraStatusListProcessor = CameraStatusListProcessorBridge(PelreVelApplication.instance)
            manifestMediaMessageProcessor = ManifestMediaMessageProcessor()
            liveVideoUrlMessageProcessor = LiveVideoUrlMessageProcessorBridge()
            cmsCameraSignalStrengthProcessor = CmsCameraSignalStrengthProcessorBridge()
            haDeviceStatusMessageProcessor = HaDeviceStatusMessageProcessor()
            registrationRequestMessageProcessorBridge = RegistrationRequestMessageProcessorBridge()
            newEventMessageProcessorBridge = NewEventMessageProcessorBridge()
        }
    }

    /**
     * Processor that runs once the acknowledgement timeout of a message has passed.
     */
    inner class TimerWatchdogExpirationProcessor(requestId: String) : Runnable {
        /**
         * PUSH message that timed out.
         */
        private val requestId: String

        /**
         * Checks for the acknowledged message in pendingRequests list and posts failure if it exists.
         */
        override fun run() {
            // Runs on the main thread. remove() returns true only if the id is still pending, so
            // the event is suppressed when an acknowledgement, a login response or a flush comes
            // first. Two timers for one id post at most one failure.
            if (pendingRequests.remove(requestId)) {
                BusProvider.getInstance().post(PushApiFailureEvent(requestId))
            }
        }

        /**
         * Default constructor.
         *
         * @param requestId Request id of the watched PUSH request.
         */
        init {
            this.requestId = requestId
        }
    }

    /**
     * The single instance is created when the companion is initialised, which also runs the outer
     * init block and reads PushConnectionManager.instance. The private constructor allows no other
     * instance.
     */
    companion object {
        private val CLASS_NAME = MessageProcessor::class.java.simpleName
        private const val TAG = "push"

        /**
         * Tag used to identify push processing.
         */
        private const val PUSH_PROCESSING_TAG = "pushProcessor"

        /**
         * Name of thread for processing parsed messages from queue.
         */
        private const val PARSED_MESSAGE_PROCESSOR_THREAD_NAME = "ParsedMessageProcessorThread"

        /**
         * Name of thread for de-serializing messages in raw form.
         */
        private const val TAGGED_MESSAGE_PROCESSOR_THREAD_NAME = "TaggedMessageProcessor"

        // ---- Expected JSON object names from log in response ---
        // Login response is a special case deserialized on raw message thread.
        // Used as root object name for de-serialization
        private const val LOGIN_MESSAGE_RESPONSE_TYPE_NAME = "loginResponse"
        /**
         * Each constant is the single root key of one message type. Keys are matched against
         * readerMap with case-sensitive lookups, so each must match the server's spelling exactly,
         * including the capitalised camera signal strength key.
         */
        private const val SWITCH_USER_RESPONSE_TYPE_NAME = "switchUserResponse"
        private const val DSS_MESSAGE_TYPE_NAME = "dss"
        private const val HPP_MESSAGE_TYPE_NAME = "hppConfig"
        private const val FAILURE_RESPONSE_TYPE_NAME = "failureResponse"
        private const val IBP_CONFIG_MESSAGE_TYPE_NAME = "ibpConfig"
        private const val RULE_CONFIG_MESSAGE_TYPE_NAME = "ruleConfig"
        private const val GLOBAL_STATUS_MESSAGE_TYPE_NAME = "globalStatus"
        private const val RECENT_EVENTS_MESSAGE_TYPE_NAME = "recentEvents"
        private const val EVENT_HISTORY_RESPONSE_TYPE_NAME = "eventHistoryResponse"
        private const val DEVICE_HEARD_MESSAGE_TYPE_NAME = "deviceHeard"
        private const val DEVICE_ADD_STATUS_MESSAGE_TYPE_NAME = "deviceAddStatus"
        private const val HA_DEVICE_STATUS_MESSAGE_TYPE_NAME = "haDeviceStatus"
        private const val CANCEL_ADD_HA_DEVICE_MESSAGE_TYPE_NAME = "cancelAddHaDevice"
        private const val ADD_HA_DEVICE_RESPONSE_MESSAGE_TYPE_NAME = "addHaDeviceResponse"
        private const val DELETE_HA_DEVICE_RESPONSE_MESSAGE_TYPE_NAME = "deleteHaDeviceResponse"
        private const val REMOVE_FAILED_NODE_RESPONSE_MESSAGE_TYPE_NAME = "removeFailedNodeResponse"
        private const val REPLACE_FAILED_NODE_RESPONSE_MESSAGE_TYPE_NAME = "replaceFailedNodeResponse"
        private const val UPDATE_HA_DEVICE_RESPONSE_MESSAGE_TYPE_NAME = "updateHaDeviceResponse"
        private const val REQUEST_RESULT_RESPONSE_MESSAGE_TYPE_NAME = "requestResult"
        private const val CAMERA_STATUS_LIST_TYPE_NAME = "cameraStatusList"
        private const val CAMERA_SIGNAL_STRENGTH_MESSAGE_TYPE_NAME = "CmsCameraSignalStrengthMessage"
        private const val CAMERA_WIRELESS_SURVEY_MESSAGE_TYPE_NAME = "cameraWirelessSurvey"
        private const val LIVE_VIDEO_URL_MESSAGE_TYPE_NAME = "lvrUrl"
        private const val NEW_MANIFEST_MESSAGE_TYPE_NAME = "newManifests"
        private const val RECENT_MANIFEST_MESSAGE_TYPE_NAME = "recentManifests"
        private const val NEW_EVENT_MESSAGE_TYPE_NAME = "newEvent"
        private const val MAINTENANCE_STATUS_MESSAGE_TYPE_NAME = "maintenanceStatus"
        private const val REGISTRATION_REQUEST_MESSAGE_TYPE_NAME = "registrationRequest"
        private const val HEARTBEAT_MESSAGE_TYPE_NAME = "heartBeat"
        private const val MEDIA_URL_MESSAGE_TYPE_NAME = "mediaUrl"
        private const val LEARN_MODE_RESPONSE_MESSAGE_TYPE_NAME = "learnModeResponse"
        private const val RESET_CONTROLLER_RESPONSE_MESSAGE_TYPE_NAME = "resetZwaveControllerResponse"
        private const val WIFI_SITE_SURVEY_RESPONSE_MESSAGE_TYPE_NAME = "wifiSiteSurveyResponse"
        private const val WIFI_CONNECT_RESPONSE_MESSAGE_TYPE_NAME = "wifiConnectResponse"
        private const val S2_PIN_DISPLAY_MESSAGE_TYPE_NAME = "s2PinDisplay"
        private const val S2_PIN_REQUEST_MESSAGE_TYPE_NAME = "s2PinRequest"
        private const val S2_CSA_REQUEST_MESSAGE_TYPE_NAME = "s2CsaRequest"
        private const val INVALID_DEVICE_ID = "invalidDeviceId"
        private const val HA_CONTROL_RESPONSE = "haControlResponse"

        /**
         * Push services battery level response message type name
         */
        private const val GET_CAMERA_BATTERY_LEVEL_MESSAGE_TYPE_NAME = "getCameraBatteryLevelResponse"
        private const val AVS_REGISTRATION_INFO_RESPONSE_TYPE_NAME = "avsRegistrationInfoResponse"
        private const val AVS_DEAUTHORIZE_RESPONSE_TYPE_NAME = "avsDeauthorizeResponse"

        // Push login response status codes
        private const val PUSH_LOGIN_FAILURE = -1
        /**
         * These codes are compared only in processLoginResponseMessage, where any value other than
         * 0, 1 and 2 ends in a failure report.
         */
        private const val PUSH_LOGIN_SUCCEEDED_CONFIG_CHANGED = 1
        private const val PUSH_LOGIN_SUCCEEDED_NO_IAN_SELECTED = 2
        private const val PUSH_LOGIN_SUCCEEDED_UP_TO_DATE = 0

        /**
         * Instance of MessageProcessor.
         */
        @JvmStatic
        val instance = MessageProcessor()

        @JvmName("requireInstance")
        fun getInstance(): MessageProcessor = instance
    }
}

/*
 * Records when each of five message types was last processed and posts a snapshot of those times
 * on the event bus after each update. Callers report handled messages through messageProcessed,
 * and a read-write lock guards the shared map so the status getter and writers on other threads
 * see whole entries. A login response clears all earlier times, so a later snapshot holds only
 * times recorded since that login.
 */
package com.pelrevel.android.pelrevel.model.services.push

import com.pelrevel.android.pelrevel.events.MessageMonitorStatusUpdateEvent
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.utils.BusProvider
import java.util.concurrent.locks.ReentrantReadWriteLock

class MessageMonitor {

    /**
     * Maps each message type to the wall-clock millis of its last processing. A missing key means
     * the type has not been seen since the last login response, and the status reports it as null.
     */
    private val messageReceiptTrackerMap: MutableMap<MessageType, Long> = HashMap(
        MESSAGE_TYPE_TRACKED_COUNT
    )
    private val messageReceiptTrackerMapLock = ReentrantReadWriteLock()

    val messageMonitorStatus: MessageMonitorStatus
        get() {
            val readLock = messageReceiptTrackerMapLock.readLock()
            readLock.lock()
            // All five reads happen under one read lock, so the snapshot can't mix times from
            // before and after a concurrent write.
            val status = MessageMonitorStatus(
                messageReceiptTrackerMap[MessageType.LOGIN_RESPONSE],
                messageReceiptTrackerMap[MessageType.DSS],
                messageReceiptTrackerMap[MessageType.HPP_CONFIG],
                messageReceiptTrackerMap[MessageType.IBP_CONFIG],
                messageReceiptTrackerMap[MessageType.GLOBAL_STATUS])
            readLock.unlock()
            return status
        }

    fun messageProcessed(messageType: MessageType?) {
        when (messageType) {
            MessageType.LOGIN_RESPONSE -> {
                val loginWriteLock = messageReceiptTrackerMapLock.writeLock()
                loginWriteLock.lock()
                // Clearing first drops the DSS, config and global-status times to null until those
                // messages arrive again after this login.
                messageReceiptTrackerMap.clear()
                messageReceiptTrackerMap[MessageType.LOGIN_RESPONSE] = System.currentTimeMillis()
                loginWriteLock.unlock()
            }
            MessageType.DSS -> {
                val dssWriteLock = messageReceiptTrackerMapLock.writeLock()
                dssWriteLock.lock()
                messageReceiptTrackerMap[MessageType.DSS] = System.currentTimeMillis()
                dssWriteLock.unlock()
            }
            MessageType.HPP_CONFIG -> {
                val hppWriteLock = messageReceiptTrackerMapLock.writeLock()
                hppWriteLock.lock()
                messageReceiptTrackerMap[MessageType.HPP_CONFIG] = System.currentTimeMillis()
                hppWriteLock.unlock()
            }
            MessageType.IBP_CONFIG -> {
                val ibpWriteLock = messageReceiptTrackerMapLock.writeLock()
                ibpWriteLock.lock()
                messageReceiptTrackerMap[MessageType.IBP_CONFIG] = System.currentTimeMillis()
                ibpWriteLock.unlock()
            }
            MessageType.GLOBAL_STATUS -> {
                val globalStatusLock = messageReceiptTrackerMapLock.writeLock()
                globalStatusLock.lock()
                messageReceiptTrackerMap[MessageType.GLOBAL_STATUS] = System.currentTimeMillis()
                globalStatusLock.unlock()
            }
            // Untracked message types post no status update
            else -> return
        }
        // The snapshot is taken through the getter after the write lock is released, so a write
        // from another thread that lands in between may already show in it.
        BusProvider.getInstance().post(MessageMonitorStatusUpdateEvent(messageMonitorStatus))
    }

    companion object {
        private const val MESSAGE_TYPE_TRACKED_COUNT = 5
    }

}

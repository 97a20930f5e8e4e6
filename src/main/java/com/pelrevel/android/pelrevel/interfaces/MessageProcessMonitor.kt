package com.pelrevel.android.pelrevel.interfaces

import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType

/**
 * Monitors the state of the message processing pipeline for events
 * like the completion of processing a given message type.
 */
fun interface MessageProcessMonitor {
    /**
     * messageType is nullable, so implementations must handle a null type.
     */
    fun onMessageProcessed(messageType: MessageType?)
}

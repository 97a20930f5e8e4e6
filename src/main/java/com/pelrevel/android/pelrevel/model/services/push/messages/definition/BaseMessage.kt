/*
 * Defines the common base for push messages: each subclass supplies a message type, which Jackson
 * skips when serializing, and a log string.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.definition

import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType

/**
 * Base class for all push service messages.
 */
abstract class BaseMessage {

    @get:JsonIgnore
    abstract val messageType: MessageType

    abstract fun toLogString(): String?
}

/*
 * Gives push requests the REQUEST message type and a request id, and requires each subclass to
 * produce its own JSON text.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.definition

import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import java.util.UUID

/**
 * Base class for push requests.
 */
abstract class BaseRequest() : BaseMessage() {

    override val messageType = MessageType.REQUEST

    /**
     * A new random UUID is made per instance unless a subclass overrides this.
     */
    open val requestId: String = UUID.randomUUID().toString()

    companion object {
        const val ERROR_EMPTY = "? <null>"
        const val TAG = "push"
    }

    abstract fun toJsonText(): String?
}

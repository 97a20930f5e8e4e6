package com.pelrevel.android.pelrevel.model.services.push.messages.definition

/**
 * Base class for messages that carry a [requestId].
 */
abstract class BaseAcknowledgedMessage(@JvmField val requestId: String)
    : BaseMessage(), AcknowledgedMessage

package com.pelrevel.android.pelrevel.model.services.push.messages.definition

/**
 * Marker interface for messages that are acknowledged by a request id.
 */
interface AcknowledgedMessage

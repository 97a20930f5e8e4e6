package com.pelrevel.android.pelrevel.events

/**
 * Event to signal that encryption has failed.
 */
data class EncryptionResponseFailedEvent(val message: String)

package com.pelrevel.android.pelrevel.events

/**
 * message is a nullable var, so equality and hash change when it is reassigned.
 */
data class SetConfigFailedEvent(var message: String? = "")

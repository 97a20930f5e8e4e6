package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.PelreVelApplication

/**
 * message is a nullable var, so equality and hash change when it is reassigned.
 */
data class SetConfigFailedEvent(var message: String? = "") {
    /** A message resource id; 0 names none and leaves the message empty. */
    constructor(messageId: Int) : this(if (messageId == 0) "" else PelreVelApplication.instance.getString(messageId))
}

package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.PelreVelApplication

/**
 * Not a data class: message is ignored by equals, hashCode and toString.
 */
class SetConfigSuccessEvent(var message: String? = "") {
    /** A message resource id; 0 names none and leaves the message empty. */
    constructor(messageId: Int) : this(if (messageId == 0) "" else PelreVelApplication.instance.getString(messageId))
}

package com.pelrevel.android.pelrevel.events

/**
 * Not a data class: message is ignored by equals, hashCode and toString.
 */
class SetConfigSuccessEvent(var message: String? = "")

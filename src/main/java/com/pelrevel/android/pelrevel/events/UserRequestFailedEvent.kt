package com.pelrevel.android.pelrevel.events

/**
 * The private message still takes part in equals, hashCode and toString.
 */
data class UserRequestFailedEvent(private val message: String)

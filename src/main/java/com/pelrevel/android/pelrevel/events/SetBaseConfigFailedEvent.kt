package com.pelrevel.android.pelrevel.events

/**
 * Holds one private message, reachable from outside only through the generated toString, equals
 * and copy.
 */
data class SetBaseConfigFailedEvent(private val message: String)

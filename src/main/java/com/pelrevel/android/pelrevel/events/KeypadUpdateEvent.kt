package com.pelrevel.android.pelrevel.events

/**
 * Event for when keypad has been learned to a hub.
 */
class KeypadUpdateEvent(private val id: Long)

package com.pelrevel.android.pelrevel.events

/**
 * Fired when a Repeater has been deleted
 */
class RepeaterDeletedEvent

package com.pelrevel.android.pelrevel.events

/**
 * Event for when user has failed to add a location.
 */
data class AddLocationFailedEvent(val message: String)

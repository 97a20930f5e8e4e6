package com.pelrevel.android.pelrevel.events

/**
 * Fired on EventBus when saving the profile fails
 * @param message The value may be null
 */
data class MyProfileSaveFailedEvent(var message: String?)

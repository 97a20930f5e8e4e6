package com.pelrevel.android.pelrevel.events

/**
 * Is fired when the user's profile has been saved
 */
class MyProfileSavedEvent

package com.pelrevel.android.pelrevel.events

/**
 * Event for when authentication has failed.
 */
class AuthenticationFailedEvent

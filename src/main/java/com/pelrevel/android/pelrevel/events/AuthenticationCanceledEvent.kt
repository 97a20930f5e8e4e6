package com.pelrevel.android.pelrevel.events

/**
 * Event for when authentication has been canceled.
 */
class AuthenticationCanceledEvent

package com.pelrevel.android.pelrevel.events

/**
 * Event for the result of an authentication.
 * @param isAuthenticated whether user has been authenticated
 * @param isInvalidToken whether the token has been invalidated
 */
data class AuthenticationResultEvent(val isAuthenticated: Boolean, val isInvalidToken: Boolean)

package com.pelrevel.android.pelrevel.events

/**
 *
 * Event for when user has successfully added a pelrevel location.
 * @param accountNumber of new pelrevel location.
 */
data class AddLocationSuccessEvent(val accountNumber: Long)

package com.pelrevel.android.pelrevel.events

/**
 * Event for when feedback request to send ratings and feedback to the backend
 * has failed.
 * @param httpStatusCode of the failed request.
 * @param errorMessage describing the failure.
 */
data class FeedbackRequestFailedEvent(private val httpStatusCode: Int, val errorMessage: String)

package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.rest.user.FeedbackResponse

/**
 * Event for when feedback request to send ratings and feedback to the backend
 * has succeeded.
 * @param response of the feedback rest service.
 */
data class FeedbackRequestSuccessEvent(val response: FeedbackResponse)

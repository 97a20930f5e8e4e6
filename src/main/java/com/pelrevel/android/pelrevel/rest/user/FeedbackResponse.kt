/*
 * Holds one Status value from a feedback reply, under a capitalized property name.
 */
package com.pelrevel.android.pelrevel.rest.user

data class FeedbackResponse(val Status: Status) {

}

/*
 * Passes the outcome of the logged-in user request to the event bus: the returned contact goes out
 * in an updated event, and a failure forwards only the error message, dropping the HTTP status
 * code.
 */
package com.pelrevel.android.pelrevel.model.api

import com.pelrevel.android.pelrevel.events.LoggedInUserUpdateFailedEvent
import com.pelrevel.android.pelrevel.events.LoggedInUserUpdatedEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.user.UserContact
import com.pelrevel.android.pelrevel.utils.BusProvider

class LoggedInUserInfoRequestResult : RestRequest.RequestResult<UserContact> {
    override fun onSuccess(response: UserContact) {
        BusProvider.post(LoggedInUserUpdatedEvent(response))
    }

    override fun onFail(httpStatusCode: Int, errorMessage: String) {
        BusProvider.post(LoggedInUserUpdateFailedEvent(errorMessage))
    }
}

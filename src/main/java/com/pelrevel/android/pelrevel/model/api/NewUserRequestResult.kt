/*
 * Unpacks the new-user response into a NewUserInfoEvent carrying its success flag, uid, ian and
 * session token, and turns a request failure into a NewUserInfoFailedEvent.
 */
package com.pelrevel.android.pelrevel.model.api

import com.pelrevel.android.pelrevel.events.NewUserInfoEvent
import com.pelrevel.android.pelrevel.events.NewUserInfoFailedEvent
import com.pelrevel.android.pelrevel.rest.HttpRequest
import com.pelrevel.android.pelrevel.rest.account.NewUserResponseInfo
import com.pelrevel.android.pelrevel.utils.BusProvider

class NewUserRequestResult : HttpRequest.RequestResult<NewUserResponseInfo> {
    override fun onSuccess(response: NewUserResponseInfo) {
        BusProvider.post(NewUserInfoEvent(response.newUserResponse.success, response.newUserResponse.uid,
                                          response.newUserResponse.ian, response.newUserResponse.sessionToken))
    }

    override fun onFail(httpStatusCode: Int, errorMessage: String?) {
        // The error message may be null here, so an empty string replaces it before posting; the
        // HTTP status code is not forwarded.
        BusProvider.post(NewUserInfoFailedEvent(errorMessage ?: ""))
    }
}

/*
 * Posts MyProfileSavedEvent whenever the profile update returns a reply, without looking at its
 * content, and MyProfileSaveFailedEvent with the error message when the request fails.
 */
package com.pelrevel.android.pelrevel.model.api

import com.pelrevel.android.pelrevel.events.MyProfileSaveFailedEvent
import com.pelrevel.android.pelrevel.events.MyProfileSavedEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.commons.SuccessResponse
import com.pelrevel.android.pelrevel.utils.BusProvider

class UpdateMyProfileRequestResult: RestRequest.RequestResult<SuccessResponse> {
    override fun onSuccess(response: SuccessResponse) {
        BusProvider.post(MyProfileSavedEvent())
    }

    override fun onFail(httpStatusCode: Int, errorMessage: String) {
        BusProvider.post(MyProfileSaveFailedEvent(errorMessage))
    }
}

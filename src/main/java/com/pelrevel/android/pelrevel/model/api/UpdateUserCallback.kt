/*
 * Reacts to a user update: on success it posts an event with the uid from the submitted account
 * info, then asks the ApiManager for that user's details; on failure it logs at error level and
 * posts the message.
 */
package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.events.UserUpdateFailedEvent
import com.pelrevel.android.pelrevel.events.UserUpdatedSuccessEvent
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.user.UserAccountInfo
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

class UpdateUserCallback(private val userAccountInfo: UserAccountInfo, private val apiManager: ApiManager) : RestRequest.RequestResult<User> {
    /**
     * The User body is nullable and unused; the uid comes from userAccountInfo, so a null body
     * still triggers both steps.
     */
    override fun onSuccess(response: User?) {
        BusProvider.post(UserUpdatedSuccessEvent(userAccountInfo.uid))
        apiManager.requestUserDetails(userAccountInfo.uid)
    }

    override fun onFail(httpStatusCode: Int, errorMessage: String) {
        if (Logging.LOG_LEVEL >= Log.ERROR) Logging.e(ApiManager.CLASS_NAME, "updateUser() error: $errorMessage")
        BusProvider.post(UserUpdateFailedEvent(errorMessage))
    }
}

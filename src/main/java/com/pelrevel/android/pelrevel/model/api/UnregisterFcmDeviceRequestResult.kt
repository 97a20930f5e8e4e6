/*
 * Wraps an optional listener for the unregister request. Whichever way the request ends, the
 * onboarding flag in ApplicationStateManager is cleared first. The outcome then passes unchanged
 * to the listener if one was given.
 */
package com.pelrevel.android.pelrevel.model.api

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.client.Response

class UnregisterFcmDeviceRequestResult(private val resultListener: RestRequest.RequestResult<Response>?) : RestRequest.RequestResult<Response>{
    override fun onSuccess(response: Response) {
        ApplicationStateManager.sharedInstance.onboardingFlag = false
        resultListener?.onSuccess(response)
    }

    override fun onFail(httpStatusCode: Int, errorMessage: String) {
        ApplicationStateManager.sharedInstance.onboardingFlag = false
        resultListener?.onFail(httpStatusCode, errorMessage)
    }
}

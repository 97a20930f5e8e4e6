/*
 * Turns the result of a request answered with a SuccessResponse into one of two bus events, so
 * listeners learn the outcome without holding the request.
 */
package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.events.UpdateSystemNameEvent
import com.pelrevel.android.pelrevel.events.UpdateSystemNameFailedEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.commons.SuccessResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

class UpdateSystemDetailsCallback : RestRequest.RequestResult<SuccessResponse> {
    override fun onSuccess(response: SuccessResponse) {
        BusProvider.post(UpdateSystemNameEvent())
    }

    /**
     * The status code and message are ignored; only an info-level log line and the failure event
     * result.
     */
    override fun onFail(httpStatusCode: Int, errorMessage: String) {
        if (Logging.LOG_LEVEL >= Log.INFO) Logging.i(ApiManager.CLASS_NAME, "updateSystemName(): Failed")
        BusProvider.post(UpdateSystemNameFailedEvent())
    }
}

/*
 * Reports a request's outcome as a toast: the error message on failure, the settings-updated
 * message on success; used by the end-test button.
 */
package com.pelrevel.android.pelrevel.fragments

import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response

class TurnOnMonitoringResultCallback : RestRequest.RequestResult<Response> {
    override fun onFail(code: Int, errorMessage: String) {
        ToastHelper.showWarning(errorMessage)
    }

    override fun onSuccess(o: Response) {
        ToastHelper.showSettingsUpdated()
    }
}

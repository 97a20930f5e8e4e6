/*
 * Receives the reply to the device overview stage request sent when leaving the ready hub step. A
 * success is ignored, and any failure shows the server-communication warning toast.
 */
package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.phone.R
import retrofit.client.Response

class SystemSetupSmartHomeHubNavForwardResult : RestRequest.RequestResult<Response> {
    override fun onSuccess(responseObject: Response) {
        val response = responseObject as Response?
    }

    override fun onFail(errorCode: Int, errorMessage: String) {
        ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
    }
}

/*
 * Logs the outcome of a setup-stage update along with the stage given at construction; unlike the
 * sibling callbacks it posts no bus event, so nothing else is notified.
 */
package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.utils.Logging

import retrofit.client.Response

class UpdateSystemSetupCallback(private val stage: SystemSetupStageRequest.Stage) : RestRequest.RequestResult<Response> {
    override fun onSuccess(response: Response) {
        if (Logging.LOG_LEVEL >= Log.INFO) Logging.i(ApiManager.CLASS_NAME, "updateSystemSetup(): Ok. Stage: $stage")
    }

    /**
     * The HTTP status code is dropped; the stage and server message appear only in the log line.
     */
    override fun onFail(httpStatusCode: Int, errorMessage: String) {
        if (Logging.LOG_LEVEL >= Log.INFO) Logging.i(ApiManager.CLASS_NAME, "updateSystemSetup(): Failed. Stage: $stage Message: $errorMessage")
    }
}

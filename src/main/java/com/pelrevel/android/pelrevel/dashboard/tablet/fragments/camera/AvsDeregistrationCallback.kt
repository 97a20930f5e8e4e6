/*
 * Handles the reply to the REST request that updates AVS registration info for deregistration. On
 * failure it clears the fragment's pending deregistration id, saves and refreshes its views.
 * Success is only logged, which leaves the pending id for the fragment's bus handler to clear.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.CameraRestResponseBody
import com.pelrevel.android.pelrevel.utils.Logging

class AvsDeregistrationCallback(private val fragment: CameraThirdPartyIntegrationSettingsFragment) : RestRequest.RequestResult<CameraRestResponseBody> {
    companion object {
        const val TAG = "AvsDeregistrationCallback"
    }

    override fun onFail(errorCode: Int, errorMessage: String) {
        Logging.d(TAG, errorMessage)
        fragment.pendingDeregistrationRequestId = null
        fragment.saveSettings()
        fragment.refreshViews()
    }

    override fun onSuccess(response: CameraRestResponseBody) {
       Logging.d(TAG, "SERVICE_UPDATE_AVS_REGISTRATION_INFO_FOR_DEREGISTRATION response")
    }
}

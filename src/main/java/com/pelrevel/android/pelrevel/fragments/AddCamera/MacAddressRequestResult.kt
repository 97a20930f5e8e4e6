/*
 * Handles the result of the MAC address request sent by AddCameraRc8221MacAddressProgressFragment.
 * On success it starts the fragment's timeout with its timeoutListener. On failure, if the
 * fragment is still added, it shows a warning and returns to the previous step.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.CameraRestResponseBody
import com.pelrevel.phone.R

class MacAddressRequestResult(val fragment: AddCameraRc8221MacAddressProgressFragment) :
    RestRequest.RequestResult<CameraRestResponseBody> {
    override fun onSuccess(data: CameraRestResponseBody?) {
        // The cast throws when data is null, so the timeout starts only for a non-null body.
        data as CameraRestResponseBody
        // Uses the fragment's injected timeoutService, which is filled in onCreateView; there is
        // no isAdded check on this path.
        fragment.timeoutService.start(30, fragment.timeoutListener)
    }

    override fun onFail(errorCode: Int, errorMessage: String) {
        // After the fragment has left the screen, the toast and the back navigation are both
        // skipped.
        if (fragment.isAdded) {
            ToastHelper.showWarningResource(R.string.failed_to_add_camera)
            fragment.navigateBack()
        }
    }
}

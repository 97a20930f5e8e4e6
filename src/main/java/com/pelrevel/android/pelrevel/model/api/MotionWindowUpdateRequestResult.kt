/*
 * Maps the reply to a motion window update onto a MotionWindowsRequestResultEvent, where only
 * return code 800 posts true. Each listed failure code shows its own toast before posting false.
 * Any other code, or a missing camera response, posts false with no toast, and a null response
 * posts nothing. A transport failure shows the error text as a warning, posts false and also posts
 * a forced cameras-updated event.
 */
package com.pelrevel.android.pelrevel.model.api


import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.MotionWindowsRequestResultEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.GeneralCameraRestResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

class MotionWindowUpdateRequestResult : RestRequest.RequestResult<GeneralCameraRestResponse> {
    override fun onSuccess(response: GeneralCameraRestResponse?) {
        // With no response no event is posted, so listeners of the result event get nothing for
        // this call.
        if (response == null) return
        // Camera server return codes: 800 means success, the others are failures with their own message
        when (response.cameraRestResponse?.returnCode) {
            800 -> {
                BusProvider.post(MotionWindowsRequestResultEvent(true))
            }
            821 -> {
                ToastHelper.showToast(R.string.camera_disconnected)
                BusProvider.post(MotionWindowsRequestResultEvent(false))
            }
            812 -> {
                ToastHelper.showToast(R.string.camera_response_validation_error)
                BusProvider.post(MotionWindowsRequestResultEvent(false))
            }
            813 -> {
                ToastHelper.showToast(R.string.camera_not_found)
                BusProvider.post(MotionWindowsRequestResultEvent(false))
            }
            815 -> {
                ToastHelper.showToast(R.string.camera_id_mismatch)
                BusProvider.post(MotionWindowsRequestResultEvent(false))
            }
            811 -> {
                ToastHelper.showToast(R.string.camera_response_wrong_schema_version)
                BusProvider.post(MotionWindowsRequestResultEvent(false))
            }
            else -> {
                BusProvider.post(MotionWindowsRequestResultEvent(false))
            }
        }
    }

    override fun onFail(httpStatusCode: Int, errorMessage: String) {
        ToastHelper.showWarning(errorMessage)
        BusProvider.post(MotionWindowsRequestResultEvent(false))
        // The forced cameras update follows only a transport failure, not a failing return code.
        BusProvider.post(CamerasUpdatedEvent(CamerasUpdatedEvent.EventType.FORCE))
    }
}

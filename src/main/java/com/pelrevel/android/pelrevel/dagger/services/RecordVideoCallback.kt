/*
 * Wraps the caller's callback for a record-video request so that the manager's camera state
 * follows the result. Success starts a RECORDING_VIDEO timer and failure a REQUEST_FAILED timer,
 * in each case before the caller's callback is invoked.
 */
package com.pelrevel.android.pelrevel.dagger.services

import com.pelrevel.android.pelrevel.model.domain.LocalCameraState
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response

class RecordVideoCallback(private val manager: CameraManager, private val cameraId: Long,
                          private val callback: RestRequest.RequestResult<Response>
) : RestRequest.RequestResult<Response> {

    override fun onSuccess(response: Response) {
        CameraManager.startTimeoutTimer(manager, cameraId, LocalCameraState.RECORDING_VIDEO)
        callback.onSuccess(response)
    }

    override fun onFail(errorCode: Int, errorMessage: String) {
        CameraManager.startTimeoutTimer(manager, cameraId, LocalCameraState.REQUEST_FAILED)
        callback.onFail(errorCode, errorMessage)
    }
}

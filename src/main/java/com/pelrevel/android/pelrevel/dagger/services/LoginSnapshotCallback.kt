package com.pelrevel.android.pelrevel.dagger.services

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response

/**
 * Only failure matters: dropping the id under the manager lock lets a later takeLoginSnapshots
 * pass retry this camera.
 */
class LoginSnapshotCallback(private val cameraId: Long, private val manager: CameraManager) : RestRequest.RequestResult<Response> {

    override fun onSuccess(response: Response) {
        // nothing to do once the login snapshot was taken
    }

    override fun onFail(errorCode: Int, errorMessage: String) {
        // allow another attempt on the next login
        synchronized(manager) {
            manager.loginSnapshotIds.remove(cameraId)
        }
    }
}

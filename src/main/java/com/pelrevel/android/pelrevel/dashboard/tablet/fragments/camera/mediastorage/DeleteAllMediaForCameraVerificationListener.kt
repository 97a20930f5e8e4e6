/*
 * Runs the one-camera full media delete once a user code has been verified, targeting the camera
 * given to the constructor.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage

import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.rest.camera.DeleteCameraMediaRequest

class DeleteAllMediaForCameraVerificationListener(private val model: CameraMediaStorageDeleteModel, private val camera: Camera): UsercodeVerificationFragment.UserCodeVerificationCompleteListener{
    /**
     * Cancelling is ignored, so no request is sent.
     */
    override fun onDetachCancel() {
    }

    override fun onDetachVerification() {
        // Must come before deleteMedia, because the model's success callback reads selectedCamera
        // to choose which camera's cached media to delete.
        model.selectedCamera = camera
        model.deleteMedia(DeleteCameraMediaRequest.CameraMediaDeleteType.ONE_CAMERA, DeleteCameraMediaRequest.CameraMediaDeleteArgs().apply {
            this.cameraId = camera.modelId
        })
    }

    override fun onVerificationException(ex: Exception) {
    }

}

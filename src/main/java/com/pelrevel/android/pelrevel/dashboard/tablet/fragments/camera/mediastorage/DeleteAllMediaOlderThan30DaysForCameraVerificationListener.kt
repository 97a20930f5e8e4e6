/*
 * Runs the one-camera delete of media older than thirty days once a user code has been verified,
 * for the camera given to the constructor.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage

import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.rest.camera.DeleteCameraMediaRequest

class DeleteAllMediaOlderThan30DaysForCameraVerificationListener(private val model: CameraMediaStorageDeleteModel, private val camera: Camera): UsercodeVerificationFragment.UserCodeVerificationCompleteListener{
    /**
     * Cancelling does nothing, so no request is sent.
     */
    override fun onDetachCancel() {
    }

    override fun onDetachVerification() {
        // Set first because the model's success callback reads selectedCamera to choose whose
        // cached media older than thirty days to remove.
        model.selectedCamera = camera
        model.deleteMedia(DeleteCameraMediaRequest.CameraMediaDeleteType.ONE_CAMERA_30_DAYS, DeleteCameraMediaRequest.CameraMediaDeleteArgs().apply {
            this.cameraId = camera.modelId
        })
    }

    override fun onVerificationException(ex: Exception) {
    }



}

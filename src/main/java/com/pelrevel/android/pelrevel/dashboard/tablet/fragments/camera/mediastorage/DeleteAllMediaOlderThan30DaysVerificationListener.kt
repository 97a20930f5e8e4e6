/*
 * Once a user code has been verified, asks the shared model to delete media older than thirty days
 * across all cameras.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage

import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.rest.camera.DeleteCameraMediaRequest

class DeleteAllMediaOlderThan30DaysVerificationListener(private val model: CameraMediaStorageDeleteModel):
    UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
    override fun onDetachCancel() {
    }

    override fun onDetachVerification() {
        // selectedCamera is not set because the success path for this type goes through every
        // camera; args is null, and deleteMedia acts only inside its args?.let block.
        model.deleteMedia(DeleteCameraMediaRequest.CameraMediaDeleteType.ALL_CAMERAS_30_DAYS, null)
    }

    override fun onVerificationException(ex: Exception) {
    }

}

/*
 * Once a user code has been verified, asks the shared model to delete all media for all cameras.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage

import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.rest.camera.DeleteCameraMediaRequest

class DeleteAllMediaVerificationListener(private val model: CameraMediaStorageDeleteModel):
    UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
    override fun onDetachCancel() {
    }

    override fun onDetachVerification() {
        // args is passed as null, and deleteMedia acts only inside its args?.let block; on success
        // this type resets the whole media cache.
        model.deleteMedia(DeleteCameraMediaRequest.CameraMediaDeleteType.ALL_CAMERAS, null)
    }

    override fun onVerificationException(ex: Exception) {
    }

}

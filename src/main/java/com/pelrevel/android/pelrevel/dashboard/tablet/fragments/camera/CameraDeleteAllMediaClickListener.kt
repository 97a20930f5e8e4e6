package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.view.View
import com.pelrevel.android.pelrevel.models.Camera

/**
 * Delete-all-media button of the video storage settings: asks to confirm deleting every saved
 * media of this camera. A tap while the confirmation is still showing is ignored.
 */
class CameraDeleteAllMediaClickListener(
    private val fragment: CameraVideoStorageSettingsFragment,
    private val camera: Camera,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val model = fragment.mediaStorageViewModel ?: return
        if (model.dialog?.isShowing == true) return
        model.showDeleteMediaForCameraConfirmationDialog(camera)
    }
}

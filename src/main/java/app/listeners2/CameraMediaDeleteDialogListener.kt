/*
 * Handles a press on a per-camera media delete confirmation dialog. It clears the model's stored
 * dialog, builds a user code verification fragment that requires disarm, attaches a completion
 * listener that gets both the model and the camera, and asks the model's activity to show it. The
 * deletion is left to that listener, which runs after verification.
 */
package app.listeners2

import android.content.DialogInterface
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.DeleteAllMediaForCameraVerificationListener
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.DeleteAllMediaOlderThan30DaysForCameraVerificationListener
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.models.Camera

class CameraMediaDeleteDialogListener(
    private val model: CameraMediaStorageDeleteModel,
    private val camera: Camera,
    private val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, position: Int) {
        // Kind 0 attaches the OlderThan30Days listener. Any other value, such as 1, attaches the
        // delete-all listener for this camera.
        when (kind) {
            0 -> {
                // The model stops holding the confirmation dialog before the verification step is
                // shown.
                model.confirmDialog = null
                val verificationFragment =
                    GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
                verificationFragment.completeListener =
                    DeleteAllMediaOlderThan30DaysForCameraVerificationListener(model, camera)
                model.activity.showVerificationFragment(verificationFragment)
            }

            else -> {
                model.confirmDialog = null
                val verificationFragment =
                    GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
                verificationFragment.completeListener =
                    DeleteAllMediaForCameraVerificationListener(model, camera)
                model.activity.showVerificationFragment(verificationFragment)
            }
        }
    }
}

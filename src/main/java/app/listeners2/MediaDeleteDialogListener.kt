/*
 * Acts on a button press in a media delete confirmation dialog whose deletion listeners get only
 * the model and no camera. Every kind clears the model's confirmDialog. Kinds 0 and 3 then open a
 * user code verification fragment that requires disarm. That fragment carries a completion
 * listener that performs the deletion once verification completes. All other kinds only drop the
 * dialog reference.
 */
package app.listeners2

import android.content.DialogInterface
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.DeleteAllMediaVerificationListener
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.DeleteAllMediaOlderThan30DaysVerificationListener
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment

class MediaDeleteDialogListener(
    private val model: CameraMediaStorageDeleteModel, private val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, position: Int) {
        when (kind) {
            // Kind 0 leads to deleting all media through DeleteAllMediaVerificationListener.
            0 -> {
                model.confirmDialog = null
                val verificationFragment =
                    GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
                verificationFragment.completeListener = DeleteAllMediaVerificationListener(model)
                model.activity.showVerificationFragment(verificationFragment)
            }

            // Kinds 1, 2, 4 and any unknown value make the press a plain cancel, with nothing
            // verified or deleted.
            1 -> model.confirmDialog = null
            2 -> model.confirmDialog = null
            // These are the same steps as kind 0, but the completion listener is the one for older
            // media.
            3 -> {
                model.confirmDialog = null
                val verificationFragment =
                    GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
                verificationFragment.completeListener = DeleteAllMediaOlderThan30DaysVerificationListener(model)
                model.activity.showVerificationFragment(verificationFragment)
            }

            4 -> model.confirmDialog = null
            else -> model.confirmDialog = null
        }
    }
}

/*
 * Handles the buttons of the third-party integration dialog, chosen by action. Action 0 only
 * redraws the fragment's views. Any other action shows a progress indicator and sends a
 * deauthorize request for the fragment's camera, with AvsDeregistrationCallback receiving the
 * result. The request id is then stored on the fragment as its pending deregistration.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.content.DialogInterface
import com.pelrevel.android.pelrevel.rest.camera.AvsDeauthorizeRequest
import com.pelrevel.phone.R
import java.util.UUID

class CameraThirdPartyDialogClickListener(
    val fragment: CameraThirdPartyIntegrationSettingsFragment,
    val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                fragment.refreshViews()
            }
            else -> {
                fragment.saveSettingsController.showProgress(
                    Int.MAX_VALUE,
                    fragment.getString(R.string.please_wait)
                )
                // A fresh random UUID per click, so each deauthorize request carries its own id.
                val requestId = UUID.randomUUID().toString()
                AvsDeauthorizeRequest(
                    cameraId = fragment.cameraId,
                    requestId = requestId
                ).execute(AvsDeregistrationCallback(fragment))
                fragment.pendingDeregistrationRequestId = requestId
            }
        }
    }
}

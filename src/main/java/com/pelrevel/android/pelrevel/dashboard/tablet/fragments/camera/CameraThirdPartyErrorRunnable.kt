/*
 * Runnable for a third-party integration failure, keyed by action. Action 0 shows the
 * authorization error and redraws the views. Any other action saves the settings and redraws. Both
 * branches do nothing once the fragment is no longer added, since they use its activity and
 * resources.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.phone.R

class CameraThirdPartyErrorRunnable(
    val fragment: CameraThirdPartyIntegrationSettingsFragment,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                if (fragment.isAdded) {
                    ErrorDialogFragment.showErrorMessages(
                        fragment.activity,
                        fragment.getString(R.string.error_authorizing_application)
                    )
                    fragment.refreshViews()
                }
            }
            else -> {
                if (fragment.isAdded) {
                    fragment.saveSettings()
                    fragment.refreshViews()
                }
            }
        }
    }
}

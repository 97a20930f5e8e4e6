/*
 * Handles a click on the biometric dialog. Kind 0 dismisses it, observes the enable result through
 * a DialogStateObserver, and turns biometrics on for the user. Any other kind dismisses it and
 * records that the dialog was shown.
 */
package com.pelrevel.android.pelrevel.dashboard

import android.view.View

import androidx.appcompat.app.AlertDialog

class BiometricDialogClickListener(
    private val dialog: AlertDialog,
    private val activity: DashboardActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                activity.also {
                    it.biometricViewModel.biometricEnableResult.observe(
                        it,
                        DialogStateObserver(it, 0)
                    )
                    it.biometricViewModel.setBiometricsEnabledByUser(it, true)
                }
            }
            else -> {
                dialog.dismiss()
                activity.biometricViewModel.setBiometricDialogShown()
            }
        }
    }
}

/*
 * Reacts to a request timeout by undoing the waiting state of the activity it was built for. The
 * type picks which activity class that activity is cast to and which recovery runs. Types 0 to 4
 * each map to one activity class, and any other type is treated as a failed-device removal.
 * Pairing a type with the wrong activity therefore throws ClassCastException only when the timeout
 * fires.
 */
package com.pelrevel.android.pelrevel.activities

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.fragments.ProgressDialog
import com.pelrevel.android.pelrevel.helpers.TimeoutListener
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

class ActivityTimeoutListener(private val activity: AppCompatActivity, private val type: Int) : TimeoutListener {
    override fun onTimeout(timeout: Int) {
        when (type) {
            0 -> {
                val configureActivity = activity as AddHaDeviceConfigureActivity
                // Clears the pending name, posts a failure event carrying the timed-out message on
                // the shared bus, and only then re-enables the form and hides progress.
                configureActivity.pendingName = null
                val event = SetConfigFailedEvent(
                    PelreVelApplication.instance.getString(R.string.request_timed_out)
                )
                BusProvider.instance.post(event)
                configureActivity.enableFormAndHideProgress()
            }
            1 -> {
                (activity as AddSensorProgressActivity).leaveProgress()
            }
            2 -> {
                val wizardActivity = activity as AlertWizardActivity
                // The progress dialog is dismissed before the wizard finishes, and the toast still
                // reads its string from the finishing activity.
                ProgressDialog.ProgressDialogProxy.dismiss(wizardActivity)
                wizardActivity.finish()
                ToastHelper.showToastMessage(wizardActivity.getString(R.string.server_timeout))
            }
            3 -> {
                val selectionActivity = activity as CameraMotionWindowsSelectionActivity
                // The pending flag is reset before the controller drops its progress.
                selectionActivity.windowsRequestPendingFlag = false
                selectionActivity.saveSettingsController.hideProgress()
            }
            4 -> {
                val loginActivity = activity as LoginActivity
                val builder = AlertDialog.Builder(loginActivity)
                builder.setMessage(R.string.login_timed_out)
                // With cancelling turned off, back or an outside touch cannot close the dialog, so
                // the positive retry button is the way out.
                builder.setCancelable(false)
                builder.setOnCancelListener(ActivityCancelListener(loginActivity, 0))
                builder.setPositiveButton(loginActivity.getString(R.string.retry), ActivityDialogClickListener(loginActivity, 1))
                builder.show()
            }
            else -> {
                val removeActivity = activity as RemoveFailedDeviceActivity
                // With no pending request id the timeout is ignored; otherwise the retry dialog is
                // shown with true.
                if (removeActivity.pendingRequestId != null) {
                    removeActivity.showRetryDialog(true)
                }
            }
        }
    }

}

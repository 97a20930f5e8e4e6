/*
 * Routes a timeout to one of several screens or view models, with the handling chosen by kind and
 * the target cast to the type that kind expects. A kind paired with a target of another type fails
 * with a ClassCastException in onTimeout. The targetId argument is passed on only for kinds 6 and
 * 7 and for the fallback branch; the other branches ignore it.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.Alert.MotionAlertTimeFrameFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellQRCodeFragment
import com.pelrevel.android.pelrevel.fragments.mfa.common.AccountLockedDialog
import com.pelrevel.android.pelrevel.helpers.TimeoutListener
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.ApplicationStateTask
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel
import com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel
import com.pelrevel.android.pelrevel.user.add.UserAddViewModel
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R

// The kind selects which target's timeout handling runs.
class TimeoutDispatcher(private val target: Any, private val kind: Int) : TimeoutListener {
    override fun onTimeout(targetId: Int) {
        when (kind) {
            0 -> {
                // Kind 0 stops the fragment's timeout service first, then shows the timeout error
                // only while the fragment still has an activity.
                val f = target as AddCameraByMacDialogFragment
                f.timeoutService.cancel()
                f.activity?.let { ctx ->
                    f.showErrorDialog(ctx.getString(R.string.request_timed_out))
                }
            }
            1 -> {
                // Kind 1 cancels the timeout, shows a failure warning toast and navigates back
                // from the progress screen.
                val f = target as AddCameraRc8221MacAddressProgressFragment
                f.timeoutService.cancel()
                ToastHelper.showWarningResource(com.pelrevel.phone.R.string.failed_to_add_camera)
                f.navigateBack()
            }
            2 -> {
                // Kind 2 removes the progress dialog and clears saveInProgress before reloading
                // the alert, so the screen leaves its saving state.
                val f = target as MotionAlertTimeFrameFragment
                Logging.LOG_LEVEL
                f.hideProgressDialog()
                f.saveInProgress = false
                f.loadAlert()
            }
            3 -> {
                val f = target as AddDoorbellQRCodeFragment
                // The isAdded check matters because Fragment.getString throws when the fragment is
                // not attached to a context.
                if (f.isAdded) {
                    f.showErrorDialog(f.getString(f.getTimeoutMessageResId()))
                }
            }
            4 -> {
                // Kind 4 reports success to the locked-account dialog when its timer ends.
                val d = target as AccountLockedDialog
                d.sendSuccessResult()
            }
            5 -> {
                val f = target as ApplicationStateManager
                // Kind 5 acts only when there is no network connection: it turns Wi-Fi off and
                // posts ApplicationStateTask with mode 2 to run 2000 ms later.
                if (!NetworkConnectionManager.instance.isConnected) {
                    Logging.LOG_LEVEL
                    val wifiManager = f.wifiUtils.wifiManager
                    wifiManager.isWifiEnabled = false
                    f.mainHandler.postDelayed(ApplicationStateTask(f, 2), 2000L)
                }
                // The retry flag is cleared whether or not a connection exists.
                f.wifiRetryScheduled = false
            }
            6 -> {
                // Kinds 6 and 7 delegate to static handlers on the view model classes, passing the
                // target and the id.
                BaseWifiSettingsUpdateViewModel.onHppConnectionTimeout(target as BaseWifiSettingsUpdateViewModel, targetId)
            }
            7 -> {
                SystemSetupWiFiViewModel.onHppConnectionTimeout(target as SystemSetupWiFiViewModel, targetId)
            }
            else -> {
                // Every other kind, including negative values or values above 7, is treated as a
                // UserAddViewModel.
                UserAddViewModel.onCancelTimeout(target as UserAddViewModel, targetId)
            }
        }
    }
}

/*
 * Builds a non-cancelable alert whose title and message string resources are chosen from the
 * subscription state and from the monitoring state and practice flag read from
 * systemStatusProvider. The provider is injected in onCreate, which runs before onCreateDialog, so
 * the provider is set when the dialog reads it.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R
import javax.inject.Inject

class NotMonitoredDialogFragment : DialogFragment() {

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.getAppComponent().inject(this)
    }

    /**
     * Without an active subscription, or when the state is 11, the defaults stay. Otherwise the
     * title starts as moving_not_monitored and is then refined: with practice mode off and state 7
     * the title becomes test_mode_not_monitored and the message not_monitored_sensor_test_mode,
     * while practice mode on with state 8 keeps the moving title and uses the moving-mode message.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var titleRes = R.string.self_monitored
        var descriptionRes = R.string.not_monitored_others
        val monitoringState: Int = systemStatusProvider.find().monitoringState
        val practiceMode: Boolean = systemStatusProvider.find().isPracticeMode

        val hasSubscription: Boolean = ApplicationStateManager.hasActiveSubscription()
        if (hasSubscription && monitoringState != 11) {
            titleRes = R.string.moving_not_monitored
            if (practiceMode) {
                when (monitoringState) {
                    1, 2, 3, 4, 5 -> {
                        titleRes = R.string.not_monitored
                    }
                    8 -> {
                        descriptionRes = R.string.not_monitored_moving_mode
                    }
                    10 -> {
                        titleRes = R.string.not_monitored
                    }
                    else -> {
                        titleRes = R.string.practice_not_monitored
                        descriptionRes = R.string.not_monitored_desc_practice_mode
                    }
                }
            } else if (monitoringState == 6 || monitoringState == 7 || monitoringState == 9) {
                titleRes = R.string.test_mode_not_monitored
                descriptionRes = R.string.not_monitored_sensor_test_mode
            } else {
                descriptionRes = R.string.not_monitored_moving_mode
            }
        }

        // Blocks dismissal by back press or outside touch, so only the Close button removes the
        // dialog.
        isCancelable = false

        return AlertDialog.Builder(activity)
            .setTitle(titleRes)
            .setMessage(descriptionRes)
            .setPositiveButton("Close") { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        val TAG = NotMonitoredDialogFragment::class.java.simpleName
    }
}

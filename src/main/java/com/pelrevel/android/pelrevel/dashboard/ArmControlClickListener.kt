/*
 * Maps a fixed integer action code to one dashboard response. Code 0 shows the system_is_offline
 * toast, 1 and 3 open the arm-mode picker for ARM and DISARM, 2 opens the panic dialog, 4 the
 * sensor-issues dialog and 5 starts disarm validation. Any other code shows the not-monitored
 * dialog.
 */
package com.pelrevel.android.pelrevel.dashboard

import android.view.View

import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.phone.R

/**
 * Handles a click on one of the arm control buttons, chosen by the action code.
 * */
class ArmControlClickListener(private val armControlView: ArmControlView, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The clicked view is ignored; the action passed at construction alone picks the branch.
        when (action) {
            0 -> ToastHelper.showToastMessage(armControlView.resolveString(R.string.system_is_offline))
            1 -> armControlView.showSelectArmModeFragment(PelreVelApi.ArmState.ARM)
            2 -> ArmControlView.showPanicDialog(armControlView)
            3 -> armControlView.showSelectArmModeFragment(PelreVelApi.ArmState.DISARM)
            4 -> ArmControlView.showSensorIssuesDialog(armControlView)
            5 -> ArmControlView.startDisarmValidation(armControlView)
            else -> ArmControlView.showNotMonitoredDialog(armControlView)
        }
    }
}

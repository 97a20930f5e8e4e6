/*
 * Routes clicks on the alert overview's buttons by the integer kind fixed when each listener is
 * built, one listener per button. Kinds 0 to 2 and any unlisted kind hand a wizard step to the
 * fragment's launchWizard. Kind 3 opens a delete confirmation dialog wired to a
 * DeleteAlertDialogListener for the same fragment. Kinds 4 and 5 start AlertWizardActivity
 * themselves, passing the step and the fragment's alertId as extras.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.pelrevel.android.pelrevel.activities.AlertWizardActivity
import com.pelrevel.android.pelrevel.fragments.GeneralDialog
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.phone.R

/**
 * [View.OnClickListener] which handles the buttons of the [AlertOverviewFragment]
 */
class AlertOverviewClickListener : View.OnClickListener {
    /**
     * Chooses the branch in onClick; 0 to 5 have their own branch, and any other value, such as -1
     * or 6, opens the category step.
     */
    val kind: Int
    val fragment: AlertOverviewFragment

    constructor(fragment: AlertOverviewFragment, kind: Int) {
        this.fragment = fragment
        this.kind = kind
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.launchWizard(AlertWizardActivity.Step.STEP2_TRIGGER)
            }
            1 -> {
                fragment.launchWizard(AlertWizardActivity.Step.STEP3_DETAILS)
            }
            2 -> {
                fragment.launchWizard(AlertWizardActivity.Step.STEP4_CAMERA_ACTION)
            }
            3 -> {
                val activity = fragment.activity
                val listener = AlertOverviewFragment.DeleteAlertDialogListener(fragment)
                // The dialog is built with only the message and true. Title and cancelable go into
                // its arguments, and the bundle is created first if newInstance left it null, so
                // requireArguments below does not throw.
                val dialog = GeneralDialog.newInstance("Are you sure you want to delete this alert?", true)
                if (dialog.arguments == null) {
                    dialog.arguments = Bundle()
                }
                dialog.requireArguments().putString("title", "Delete Alert")
                dialog.requireArguments().putBoolean("cancelable", true)
                dialog.listener = listener
                // The listener is attached before show. activity!! throws if the fragment has no
                // activity when the button is clicked.
                dialog.show(activity!!.supportFragmentManager, "GeneralDialog")
            }
            4 -> {
                // Two checks run in order, and each failure shows its own toast and starts
                // nothing. If the device network is up but connectionInfoProvider is not
                // connected, the user gets the server-communication toast rather than the network
                // one.
                if (NetworkConnectionManager.instance.isConnected()) {
                    if (fragment.connectionInfoProvider.isConnected) {
                        val intent = Intent(fragment.activity, AlertWizardActivity::class.java)
                        intent.putExtra("launchStep", AlertWizardActivity.Step.STEP_PREPARE)
                        intent.putExtra("alertId", fragment.alertId)
                        fragment.startActivity(intent)
                    } else {
                        ToastHelper.showToastMessage(fragment.getString(R.string.failed_to_communicate_with_server_please_try_again))
                    }
                } else {
                    ToastHelper.showToastMessage(fragment.getString(R.string.network_not_available))
                }
            }
            5 -> {
                // Unlike kind 4, this starts the timeframe step directly with no connectivity
                // check.
                val intent = Intent(fragment.activity, AlertWizardActivity::class.java)
                intent.putExtra("launchStep", AlertWizardActivity.Step.STEP6_TIMEFRAME)
                intent.putExtra("alertId", fragment.alertId)
                fragment.startActivity(intent)
            }
            else -> {
                fragment.launchWizard(AlertWizardActivity.Step.STEP1_CATEGORY)
            }
        }
    }
}

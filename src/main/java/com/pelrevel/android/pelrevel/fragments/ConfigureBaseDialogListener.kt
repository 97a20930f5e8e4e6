/*
 * Carries on the dialog flows started by ConfigureBaseClickListener, with one code per button.
 * Confirming reset, exclusion or inclusion clears primaryDialog and reads the arm state at that
 * moment. It then either starts the matching activity or shows a non-cancelable disarm prompt kept
 * in secondaryDialog. That prompt's Disarm button opens a disarm-required user code verification
 * fragment through the host BaseActivity, with a completion listener for the pending operation.
 * The cancel buttons only clear the field.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.DialogInterface
import com.pelrevel.android.pelrevel.activities.AddHaDeviceProgressActivity
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.activities.GeneralExclusionActivity
import com.pelrevel.android.pelrevel.activities.ResetControllerActivity
import com.pelrevel.phone.R
import androidx.appcompat.app.AlertDialog

// Actions 0-4, 11 and 12 answer the primary dialogs; 5-10, 13 and the rest answer the disarm dialogs.
class ConfigureBaseDialogListener(private val fragment: SystemSetupConfigureBaseFragment,
        private val action: Int) : DialogInterface.OnClickListener {

    /**
     * The which argument is never read. The button is identified by the code given to this
     * listener when the dialog was built.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            // Codes 0, 2, 4 and 12 only drop the reference, because the AlertDialog button itself
            // closes the dialog.
            0 -> fragment.primaryDialog = null

            1 -> {
                fragment.primaryDialog = null
                // The arm state is checked when Yes is pressed, not when the warning opened, so
                // arming in between still leads to the disarm prompt.
                if (fragment.armStateInfoProvider.armState.isArmed()) {
                    fragment.secondaryDialog?.dismiss()
                    fragment.secondaryDialog = null
                    val confirmDialog = AlertDialog.Builder(fragment.binding.rootView.context)
                    confirmDialog.setTitle(R.string.disarm_system_question_mark)
                    confirmDialog.setMessage(R.string.disarm_to_change_settings)
                    // not cancelable
                    confirmDialog.setCancelable(false)
                    // Disarm continues as code 7, verification for reset. Cancel continues as code
                    // 8, which just clears secondaryDialog.
                    confirmDialog.setPositiveButton(R.string.disarm,
                            ConfigureBaseDialogListener(fragment, 7))
                    confirmDialog.setNegativeButton(R.string.cancel,
                            ConfigureBaseDialogListener(fragment, 8))
                    fragment.secondaryDialog = confirmDialog.show()
                } else {
                    // Without an attached activity nothing starts and the flow ends quietly.
                    fragment.activity?.let { ResetControllerActivity.start(it) }
                }
            }

            2 -> fragment.primaryDialog = null

            3 -> {
                fragment.primaryDialog = null
                if (fragment.armStateInfoProvider.armState.isArmed()) {
                    fragment.secondaryDialog?.dismiss()
                    fragment.secondaryDialog = null
                    val confirmDialog = AlertDialog.Builder(fragment.binding.rootView.context)
                    confirmDialog.setTitle(R.string.disarm_system_question_mark)
                    confirmDialog.setMessage(R.string.disarm_to_change_settings)
                    // not cancelable
                    confirmDialog.setCancelable(false)
                    // The exclusion prompt uses codes 9 and 10.
                    confirmDialog.setPositiveButton(R.string.disarm,
                            ConfigureBaseDialogListener(fragment, 9))
                    confirmDialog.setNegativeButton(R.string.cancel,
                            ConfigureBaseDialogListener(fragment, 10))
                    fragment.secondaryDialog = confirmDialog.show()
                } else {
                    fragment.activity?.let { GeneralExclusionActivity.start(it) }
                }
            }

            4 -> fragment.primaryDialog = null

            5 -> {
                // The completion listener is set before the fragment is shown, so a finished
                // verification reaches GeneralInclusionCompleteListener. The cast throws if the
                // activity is not a BaseActivity and passes null through.
                val builder = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
                builder.completeListener = GeneralInclusionCompleteListener(fragment)
                val activity = fragment.activity as BaseActivity?
                activity?.showVerificationFragment(builder)
                fragment.secondaryDialog = null
            }

            6 -> fragment.secondaryDialog = null

            7 -> {
                // Unlike codes 5, 9 and 13, this code clears the field before the verification is
                // shown. Either way it ends up null.
                fragment.secondaryDialog = null
                val builder = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
                builder.completeListener = ResetControllerCompleteListener(fragment)
                val activity = fragment.activity as BaseActivity?
                activity?.showVerificationFragment(builder)
            }

            8 -> fragment.secondaryDialog = null

            9 -> {
                val builder = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
                builder.completeListener = GeneralExclusionCompleteListener(fragment)
                val activity = fragment.activity as BaseActivity?
                activity?.showVerificationFragment(builder)
                fragment.secondaryDialog = null
            }

            10 -> fragment.secondaryDialog = null

            11 -> {
                fragment.primaryDialog = null
                if (fragment.armStateInfoProvider.armState.isArmed()) {
                    fragment.secondaryDialog?.dismiss()
                    fragment.secondaryDialog = null
                    val confirmDialog = AlertDialog.Builder(fragment.binding.rootView.context)
                    confirmDialog.setTitle(R.string.disarm_system_question_mark)
                    confirmDialog.setMessage(R.string.disarm_to_change_settings)
                    // not cancelable
                    confirmDialog.setCancelable(false)
                    // The inclusion prompt uses codes 5 and 6.
                    confirmDialog.setPositiveButton(R.string.disarm, ConfigureBaseDialogListener(fragment, 5))
                    confirmDialog.setNegativeButton(R.string.cancel,
                            ConfigureBaseDialogListener(fragment, 6))
                    fragment.secondaryDialog = confirmDialog.show()
                } else {
                    // If the system is disarmed, inclusion starts AddHaDeviceProgressActivity
                    // through startWithUnknownType.
                    fragment.activity?.let { AddHaDeviceProgressActivity.startWithUnknownType(it) }
                }
            }

            12 -> fragment.primaryDialog = null

            13 -> {
                val builder = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
                // Code 13 comes from the learn mode prompt in ConfigureBaseClickListener. Its
                // Cancel button, code 14, has no case of its own and takes the default branch.
                builder.completeListener = LearnModeCompleteListener(fragment)
                val activity = fragment.activity as BaseActivity?
                activity?.showVerificationFragment(builder)
                fragment.secondaryDialog = null
            }

            else -> fragment.secondaryDialog = null
        }
    }
}

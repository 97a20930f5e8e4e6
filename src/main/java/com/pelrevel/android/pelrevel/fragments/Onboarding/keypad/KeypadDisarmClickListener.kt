/*
 * Runs the disarm step for SetupOrRemoveKeypadFragment, with the action chosen at construction.
 * Action 0 asks the user to disarm when the system is armed; otherwise it shows a progress dialog,
 * disables the view and starts the fragment's request. The prompt reuses this class for its
 * buttons: action 1 opens user-code verification that reports to a DisarmVerificationListener, and
 * any other action just forgets the stored prompt.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keypad

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

class KeypadDisarmClickListener(val fragment: SetupOrRemoveKeypadFragment, val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                // Settings can only be changed while the system is disarmed
                if (fragment.armStateInfoProvider.armState.isArmed()) {
                    // Any earlier prompt is dismissed and cleared first, so the fragment tracks at
                    // most one disarm dialog at a time.
                    fragment.disarmAlertDialog?.dismiss()
                    fragment.disarmAlertDialog = null
                    val builder = AlertDialog.Builder(fragment.binding.root.context)
                    builder.setTitle(R.string.disarm_system_question_mark)
                    builder.setMessage(R.string.disarm_to_change_settings)
                    builder.setCancelable(false)
                    builder.setPositiveButton(R.string.disarm, KeypadDisarmClickListener(fragment, 1))
                    builder.setNegativeButton(R.string.cancel, KeypadDisarmClickListener(fragment, 2))
                    fragment.disarmAlertDialog = builder.show()
                } else {
                    fragment.binding.errorView.visibility = View.GONE
                    // A leftover progress dialog is dismissed before a new one replaces it, so
                    // none stays on screen without a reference.
                    fragment.progressDialog?.dismiss()
                    val progressDialog = BlueProgressDialog(fragment.requireContext())
                    fragment.progressDialog = progressDialog
                    progressDialog.show()
                    // The screen takes no input while the removal runs.
                    ViewUtils.setViewEnabled(fragment.view, false)
                    fragment.restHelper.execute(fragment)
                }
            }
            1 -> {
                // The button press closes the prompt, so the stored reference is dropped here as
                // well as in the else branch.
                fragment.disarmAlertDialog = null
                val verificationFragment = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
                verificationFragment.completeListener = DisarmVerificationListener(fragment)
                (fragment.activity as BaseActivity?)?.showVerificationFragment(verificationFragment)
            }
            else -> fragment.disarmAlertDialog = null
        }
    }
}

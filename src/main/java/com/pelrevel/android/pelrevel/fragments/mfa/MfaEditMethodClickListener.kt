/*
 * Routes a click on the verified-method edit screen to one of two actions, chosen by the mode
 * given at construction: save the fragment's data, or ask the user to confirm a removal.
 */
package com.pelrevel.android.pelrevel.fragments.mfa

import android.view.View
import com.pelrevel.android.pelrevel.fragments.mfa.common.RemoveMFADialog
import com.pelrevel.phone.R

class MfaEditMethodClickListener(
    val mfaEditMethodFragment: MFAEditMethodFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            MODE_VERIFIED_METHOD_SAVE -> {
                mfaEditMethodFragment.saveData()
            }
            else -> {
                // Every mode other than save lands here, not only MODE_VERIFIED_METHOD_REMOVE. The
                // message warns differently when isLastVerificationMethod is true, and the dialog
                // goes on the fragment's parent manager under the tag "RemoveMFADialog".
                RemoveMFADialog.newInstance(
                    R.string.mfa_remove_dialog_title,
                    if (mfaEditMethodFragment.isLastVerificationMethod) R.string.mfa_remove_dialog_last_method_message else R.string.mfa_remove_dialog_message,
                    R.string.yes_remove_method
                ).show(
                    mfaEditMethodFragment.parentFragmentManager,
                    "RemoveMFADialog"
                )
            }
        }
    }

    companion object {
        const val MODE_VERIFIED_METHOD_SAVE = 0
        const val MODE_VERIFIED_METHOD_REMOVE = 1
    }
}

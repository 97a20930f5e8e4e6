/*
 * Radio group listener shared by two dialogs, where type chooses both the cast and the reaction.
 * Type 0 clears MethodSelectionDialog's error and refreshes its view, and type 1 only refreshes
 * it. Any other type clears VerificationSuccessDialog's error and rechecks its submit state.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import android.widget.RadioGroup
import com.pelrevel.android.pelrevel.fragments.mfa.common.BaseDialogFragment

// type selects which dialog and which reaction this listener serves
class RadioCheckListener(private val fragment: BaseDialogFragment, private val type: Int) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (type) {
            0 -> {
                // A type that does not match the fragment's class makes this cast throw
                // ClassCastException.
                val dialog = fragment as MethodSelectionDialog
                dialog.errorShown = false
                dialog.updateViewState()
            }

            1 -> {
                val dialog = fragment as MethodSelectionDialog
                dialog.updateViewState()
            }

            else -> {
                val dialog = fragment as VerificationSuccessDialog
                dialog.errorShown = false
                dialog.updateSubmitState()
            }
        }
    }
}

/*
 * An error callback for an OTP request from the method selection dialog. It re-enables the dialog
 * and keeps an InvalidTarget error inside it, sending every other error to the flow.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow.SetupEvent
import com.pelrevel.android.pelrevel.manager.mfa.MFAError

internal class SetupFlowMethodSelectionSubmitError(val flow: SetupFlow) : (MFAError) -> Unit {
    override fun invoke(error: MFAError) {
        // Only an invalid target is shown by the dialog itself
        val handled = (flow.getDialog() as? MethodSelectionDialog)?.let { dialog ->
            dialog.submitted = false
            dialog.updateViewState()
            if (error is MFAError.InvalidTarget) {
                dialog.errorShown = true
                dialog.updateViewState()
                true
            } else {
                false
            }
        }

        // handled is null when the current dialog is not a MethodSelectionDialog, so in that case
        // the error also reaches the flow.
        if (handled != true) {
            flow.fireEvent(SetupEvent.Error(error))
        }
    }
}

/*
 * An error callback for an OTP request made from the login method selection. When that dialog is
 * the flow's current dialog, it clears the dialog's submitting state, then fires SetupEvent.Error.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import com.pelrevel.android.pelrevel.fragments.mfa.login.LoginMethodSelectionDialog
import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow.SetupEvent
import com.pelrevel.android.pelrevel.manager.mfa.MFAError

internal class SetupFlowLoginMethodSelectionSubmitError(val flow: SetupFlow) : (MFAError) -> Unit {
    override fun invoke(error: MFAError) {
        // The dialog only resets its submitting state; it never handles the error itself.
        val handled = (flow.getDialog() as? LoginMethodSelectionDialog)
            ?.let {
                it.setSubmitting(false)
                // Because handled is never true, every error reaches the flow.
                false
            }

        if (handled != true) {
            flow.fireEvent(SetupEvent.Error(error))
        }
    }
}

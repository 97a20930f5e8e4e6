package com.pelrevel.android.pelrevel.fragments.mfa.setup

import com.pelrevel.android.pelrevel.manager.mfa.MFAError

/**
 * Runs when trustDevice fails. Unhandled errors, or a different dialog type, become a flow Error
 * event.
 */
class VerificationSuccessErrorAction(private val flow: SetupFlow) : (MFAError) -> Unit {
    override fun invoke(error: MFAError) {
        // Only escalate the error when the dialog could not show it itself
        if ((flow.dialog as? VerificationSuccessDialog)?.applyError(error) != true) {
            flow.fireEvent(
                SetupFlow.SetupEvent.Error(error)
            )
        }
    }

}

package com.pelrevel.android.pelrevel.fragments.mfa.setup

import com.pelrevel.android.pelrevel.fragments.mfa.common.CodeVerificationDialog
import com.pelrevel.android.pelrevel.manager.mfa.MFAError

/**
 * Error handler of the code verification submit.
 *
 *   - `AccountLockedDuringCodeVerification` → [AccountLockedListener]
 *   - otherwise, if the current dialog is a [CodeVerificationDialog], its
 *     submitted state is reset; for `InvalidCredentials` it is also marked as
 *     having an error and the code field is focused
 *   - in all other cases the error goes to [SetupFlow.SetupEvent.Error]
 */
class VerificationErrorHandler(
    private val flow: SetupFlow,
) : Function1<MFAError, Unit> {

    override fun invoke(error: MFAError) {
        // Checked first, so a locked account never resets the dialog or reaches the generic Error
        // event.
        if (error is MFAError.AccountLockedDuringCodeVerification) {
            val dialog = flow.getDialog()
            flow.withActivity(
                dialog?.activity,
                AccountLockedListener(flow, error),
            )
            return
        }

        val dialog = flow.getDialog()
        val codeDlg = dialog as? CodeVerificationDialog
        if (codeDlg != null) {
            // Cleared for every error, so the dialog is already unsubmitted when a later Error
            // event fires.
            codeDlg.submitted = false
            codeDlg.refreshViewState()
            val invalidCreds = error is MFAError.InvalidCredentials
            if (invalidCreds) {
                codeDlg.hasError = true
                // A second refresh is needed because hasError was set after the first one.
                codeDlg.refreshViewState()
                // Focus the code-entry field so the user can re-type.
                codeDlg.verificationBinding.requestCodeView.requestFocus()
                return
            }
        }
        // Also reached for InvalidCredentials when the current dialog is not a
        // CodeVerificationDialog.
        flow.fireEvent(SetupFlow.SetupEvent.Error(error))
    }
}

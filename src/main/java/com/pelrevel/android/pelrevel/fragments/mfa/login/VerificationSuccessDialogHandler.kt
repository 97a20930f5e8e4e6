/*
 * Offers an error to the success dialog first; if applyError returns false, the error goes to the
 * flow as an Error event instead.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import com.pelrevel.android.pelrevel.fragments.mfa.setup.VerificationSuccessDialog
import com.pelrevel.android.pelrevel.manager.mfa.MFAError

internal class VerificationSuccessDialogHandler(
    private val flow: LoginFlow,
    private val error: MFAError
): (VerificationSuccessDialog) -> Unit {
    override fun invoke(dialog: VerificationSuccessDialog) {
        if (!dialog.applyError(error))
            flow.fireEvent(LoginFlow.LoginEvent.Error(error))
    }
}

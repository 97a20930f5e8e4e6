/*
 * Handles an error after verification succeeded. If the current dialog is a
 * VerificationSuccessDialog, withActivity passes that dialog, not an activity, to
 * VerificationSuccessDialogHandler; with any other dialog or none, nothing happens.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import com.pelrevel.android.pelrevel.fragments.mfa.setup.VerificationSuccessDialog
import com.pelrevel.android.pelrevel.manager.mfa.MFAError

private class VerificationSuccessErrorHandler(private val flow: LoginFlow): (MFAError) -> Unit {
    override fun invoke(error: MFAError) {
        (flow.dialog as? VerificationSuccessDialog)?.let {
            flow.withActivity(it, VerificationSuccessDialogHandler(flow, error))
        }
    }
}

internal fun LoginFlow.Companion.verificationSuccessContinueOnError(flow: LoginFlow): (MFAError) -> Unit = VerificationSuccessErrorHandler(flow)

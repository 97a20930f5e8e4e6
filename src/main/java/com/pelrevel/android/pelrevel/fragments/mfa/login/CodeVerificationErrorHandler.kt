/*
 * Handles errors from submitting a verification code. A lock-out goes through withActivity with
 * the current dialog's activity, so a missing activity becomes an ActivityIsNull error instead.
 * Otherwise an open CodeVerificationDialog is marked not submitted, and invalid credentials are
 * shown on it with focus back on the code field. Any other error, or no such dialog, is sent to
 * the flow as an Error event.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import com.pelrevel.android.pelrevel.fragments.mfa.common.CodeVerificationDialog
import com.pelrevel.android.pelrevel.manager.mfa.MFAError

private class CodeVerificationErrorHandler(private val flow: LoginFlow): (MFAError) -> Unit {
    override fun invoke(error: MFAError) {
        if (error is MFAError.AccountLockedDuringCodeVerification) {
            flow.withActivity(flow.dialog?.activity, AccountLockedHandler(flow, error))
        } else {
            val sent = (flow.dialog as? CodeVerificationDialog)?.let {
                it.submitted = false
                it.refreshViewState()
                if (error is MFAError.InvalidCredentials) {
                    it.hasError = true
                    it.refreshViewState()
                    it.verificationBinding.requestCodeView.requestFocus()
                    true
                } else
                    false
            } ?: false
            if (!sent)
                flow.fireEvent(LoginFlow.LoginEvent.Error(error))
        }
    }
}

internal fun LoginFlow.Companion.codeVerificationSubmitOnError(flow: LoginFlow): (MFAError) -> Unit = CodeVerificationErrorHandler(flow)

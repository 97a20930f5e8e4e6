/*
 * Handles a failed code request: re-enables the method selection dialog if it is current and warns
 * when request attempts are exceeded. It then forwards every error to the flow as an Error event.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.phone.R

internal class MethodSubmitErrorHandler(private val flow: LoginFlow): (MFAError) -> Unit {
    override fun invoke(error: MFAError) {
        (flow.dialog as? LoginMethodSelectionDialog)?.setSubmitting(false)
        if (error == MFAError.ExceededRequestCodeAttempts) {
            ToastHelper.showWarningResource(R.string.login_request_code_attempts_exceeded)
        }
        flow.fireEvent(LoginFlow.LoginEvent.Error(error))
    }
}

/*
 * Fires Finish, which reduce acts on only in VerificationSuccess, moving the stored result into
 * Finished and ending the flow.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

private class VerificationSuccessContinueAction(private val flow: LoginFlow): () -> Unit {
    override fun invoke() {
        flow.fireEvent(LoginFlow.LoginEvent.Finish)
    }
}

internal fun LoginFlow.Companion.verificationSuccessContinueOnSuccess(flow: LoginFlow): () -> Unit = VerificationSuccessContinueAction(flow)

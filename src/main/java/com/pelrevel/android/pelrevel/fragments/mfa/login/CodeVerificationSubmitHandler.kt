/*
 * On a successful code check, fires OTPVerified through the current dialog's activity; with no
 * dialog or activity, withActivity fires an ActivityIsNull error instead.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import com.pelrevel.android.pelrevel.manager.mfa.LoginResult

private class CodeVerificationSubmitHandler(private val flow: LoginFlow): (LoginResult) -> Unit {
    override fun invoke(result: LoginResult) {
        flow.withActivity(flow.dialog?.activity, VerifiedResultHandler(flow, result))
    }
}

internal fun LoginFlow.Companion.codeVerificationSubmitOnSuccess(flow: LoginFlow): (LoginResult) -> Unit = CodeVerificationSubmitHandler(flow)

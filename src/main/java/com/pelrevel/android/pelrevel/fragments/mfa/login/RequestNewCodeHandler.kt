/*
 * Fires RequestNewCode for the given activity; reduce acts on it only in CodeVerification,
 * returning to method selection.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import androidx.fragment.app.FragmentActivity

private class RequestNewCodeHandler(private val flow: LoginFlow): (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        flow.fireEvent(LoginFlow.LoginEvent.RequestNewCode(activity))
    }
}

internal fun LoginFlow.Companion.codeVerificationRequestNewCode(flow: LoginFlow): (FragmentActivity) -> Unit = RequestNewCodeHandler(flow)

/*
 * Fires OTPRequested with no option; from the MethodsUnavailable step this opens code entry
 * flagged as customer support.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import androidx.fragment.app.FragmentActivity

private class UnavailableResultHandler(private val flow: LoginFlow): (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        flow.fireEvent(LoginFlow.LoginEvent.OTPRequested(activity, null))
    }
}

internal fun LoginFlow.Companion.methodsUnavailableResult(flow: LoginFlow): (FragmentActivity) -> Unit = UnavailableResultHandler(flow)

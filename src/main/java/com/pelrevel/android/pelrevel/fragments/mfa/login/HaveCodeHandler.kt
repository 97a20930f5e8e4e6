/*
 * Fires OTPRequested with a null option for the given activity, which reduce accepts from the
 * SelectMethod or MethodsUnavailable steps.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import androidx.fragment.app.FragmentActivity

private class HaveCodeHandler(private val flow: LoginFlow): (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        flow.fireEvent(LoginFlow.LoginEvent.OTPRequested(activity, null))
    }
}

internal fun LoginFlow.Companion.methodSelectionHaveCode(flow: LoginFlow): (FragmentActivity) -> Unit = HaveCodeHandler(flow)

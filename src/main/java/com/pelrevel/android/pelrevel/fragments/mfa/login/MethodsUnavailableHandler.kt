/*
 * Fires MethodsAreUnavailable for the given activity; reduce acts on it only from SelectMethod,
 * where it switches to the methods-unavailable dialog.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import androidx.fragment.app.FragmentActivity

private class MethodsUnavailableHandler(private val flow: LoginFlow): (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        flow.fireEvent(LoginFlow.LoginEvent.MethodsAreUnavailable(activity))
    }
}

internal fun LoginFlow.Companion.methodSelectionUnavailable(flow: LoginFlow): (FragmentActivity) -> Unit = MethodsUnavailableHandler(flow)

/*
 * Wraps a verified LoginResult and the activity into an OTPVerified event, which moves the flow
 * from CodeVerification to the success dialog.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.manager.mfa.LoginResult

internal class VerifiedResultHandler(
    private val flow: LoginFlow,
    private val result: LoginResult
): (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        flow.fireEvent(LoginFlow.LoginEvent.OTPVerified(activity, result))
    }
}

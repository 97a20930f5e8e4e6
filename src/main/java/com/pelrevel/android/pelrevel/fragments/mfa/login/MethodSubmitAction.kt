/*
 * MethodSubmitHandler passes this to requestLoginOTP; when invoked, it fires OTPRequested with the
 * stored activity and the chosen option.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption

internal class MethodSubmitAction(
    private val flow: LoginFlow,
    private val activity: FragmentActivity,
    private val option: MFAOption
): () -> Unit {
    override fun invoke() {
        flow.fireEvent(LoginFlow.LoginEvent.OTPRequested(activity, option))
    }
}

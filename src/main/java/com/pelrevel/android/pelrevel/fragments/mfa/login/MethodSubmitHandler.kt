/*
 * Requests a login code for the chosen option's verificationMethod through the manager, handing it
 * MethodSubmitAction and MethodSubmitErrorHandler as callbacks. An option whose verificationMethod
 * is null sends no request and fires no event, so the flow stays where it is.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption

private class MethodSubmitHandler(
    private val option: MFAOption,
    private val flow: LoginFlow
): (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        option.verificationMethod?.let {
            flow.manager.requestLoginOTP(
                it,
                MethodSubmitAction(flow, activity, option),
                MethodSubmitErrorHandler(flow)
            )
        }
    }
}

internal fun LoginFlow.Companion.methodSelectionSubmit(option: MFAOption, flow: LoginFlow): (FragmentActivity) -> Unit = MethodSubmitHandler(option, flow)

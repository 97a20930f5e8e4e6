package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption

internal class SetupFlowMethodSelectionSubmit(
    val flow: SetupFlow,
    val option: MFAOption,
) : (FragmentActivity) -> Unit {
    /**
     * Failures go through SetupFlowMethodSelectionSubmitError, which may keep an invalid-target
     * error inside the dialog.
     */
    override fun invoke(activity: FragmentActivity) {
        // Request an OTP
        flow.requestOTP(
            option,
            SetupFlowMethodSelectionOTPRequested(flow, activity, option),
            SetupFlowMethodSelectionSubmitError(flow)
        )
    }
}

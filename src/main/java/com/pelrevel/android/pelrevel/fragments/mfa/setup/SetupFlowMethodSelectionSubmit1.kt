package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption

internal class SetupFlowMethodSelectionSubmit1(
    val flow: SetupFlow,
    val option: MFAOption,
) : (FragmentActivity) -> Unit {
    /**
     * Failures go through SetupFlowMethodSelectionSubmit1Error, which may keep an invalid-target
     * error inside the dialog.
     */
    override fun invoke(activity: FragmentActivity) {
        // Request an OTP
        flow.requestOTP(
            option,
            SetupFlowMethodSelectionSubmit1Request(flow, activity, option),
            SetupFlowMethodSelectionSubmit1Error(flow)
        )
    }
}

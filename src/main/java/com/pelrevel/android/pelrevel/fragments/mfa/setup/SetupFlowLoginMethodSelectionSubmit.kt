package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption

internal class SetupFlowLoginMethodSelectionSubmit(
    val flow: SetupFlow,
    val option: MFAOption,
) : (FragmentActivity) -> Unit {
    /**
     * The activity is captured in the first callback, and failures route through
     * SetupFlowLoginMethodSelectionSubmitError.
     */
    override fun invoke(activity: FragmentActivity) {
        // Request an OTP
        flow.requestOTP(
            option,
            SetupFlowLoginMethodSelectionOTPRequested(flow,
                activity, option),
            SetupFlowLoginMethodSelectionSubmitError(flow)
        )
    }
}

package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption

internal class SetupFlowLoginMethodSelectionSubmit1(
    val flow: SetupFlow,
    val option: MFAOption,
) : (FragmentActivity) -> Unit {
    /**
     * The activity is captured in the first callback, and failures route through
     * SetupFlowLoginMethodSelectionSubmit1Error.
     */
    override fun invoke(activity: FragmentActivity) {
        // Request an OTP
        flow.requestOTP(
            option,
            SetupFlowLoginMethodSelectionSubmit1Request(flow,
                activity, option),
            SetupFlowLoginMethodSelectionSubmit1Error(flow)
        )
    }
}

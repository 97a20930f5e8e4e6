/*
 * The success callback that SetupFlowLoginMethodSelectionSubmit passes to flow.requestOTP. Once
 * the request succeeds, it fires SetupEvent.OTPRequested with the activity and option captured
 * when the submit ran.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption
import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow.SetupEvent

internal class SetupFlowLoginMethodSelectionOTPRequested(val flow: SetupFlow, val activity: FragmentActivity, val option: MFAOption) : () -> Unit {
    override fun invoke() {
        // Fire the OTP requested event
        val evt = SetupEvent.OTPRequested(
            activity,
            option
        )
        flow.fireEvent(evt)
    }
}

/*
 * Fires SetupEvent.OTPRequested for the stored option and the activity passed at call time. Unlike
 * SetupFlowLoginMethodSelectionSubmit, it does not call flow.requestOTP first.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption
import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow.SetupEvent

internal class SetupFlowLoginMethodSelectionHaveCode(
    val flow: SetupFlow,
    val option: MFAOption,
) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        val evt = SetupEvent.OTPRequested(
            activity,
            option
        )
        flow.fireEvent(evt)
    }
}

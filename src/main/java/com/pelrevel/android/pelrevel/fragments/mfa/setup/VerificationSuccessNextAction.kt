/*
 * Activity callback used when the device is not trusted. It moves the flow on with a
 * VerificationSuccessNext event for that activity.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity

class VerificationSuccessNextAction(private val flow: SetupFlow) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        flow.fireEvent(
            SetupFlow.SetupEvent.VerificationSuccessNext(activity)
        )
    }
}

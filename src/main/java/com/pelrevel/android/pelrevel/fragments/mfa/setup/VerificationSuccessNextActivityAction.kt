/*
 * Activity callback reached after trustDevice succeeds. It fires the same VerificationSuccessNext
 * event as VerificationSuccessNextAction, so both paths end in the same flow step.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity

class VerificationSuccessNextActivityAction(private val flow: SetupFlow) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        flow.fireEvent(
            SetupFlow.SetupEvent.VerificationSuccessNext(activity)
        )
    }
}

package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity

/**
 * Dispatches [SetupFlow.SetupEvent.CodeVerified]. The event carries the
 * activity captured when the listener was created, not the one passed in.
 */
class CodeVerifiedListener(
    private val flow: SetupFlow,
    private val activity: FragmentActivity,
) : Function1<FragmentActivity, Unit> {

    override fun invoke(it: FragmentActivity) {
        // When built by VerificationFallback, this is the activity that verifyCode ran with.
        flow.fireEvent(SetupFlow.SetupEvent.CodeVerified(activity))
    }
}

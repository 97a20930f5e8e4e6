/*
 * Adapts a SetupFlow into a FragmentActivity callback, reusing the same captured flow on every
 * call.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity

/**
 * Dispatches [SetupFlow.SetupEvent.BiometricSkip] for the given activity.
 */
class BiometricSkipListener(
    private val flow: SetupFlow,
) : Function1<FragmentActivity, Unit> {

    override fun invoke(activity: FragmentActivity) {
        // The activity received here, not one stored earlier, goes into the event.
        flow.fireEvent(SetupFlow.SetupEvent.BiometricSkip(activity))
    }
}

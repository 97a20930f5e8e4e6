/*
 * Callback that, given an activity, fires the StartSetup event carrying that activity into the
 * flow.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity

class SetupPromptResultAction(private val flow: SetupFlow) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        flow.fireEvent(SetupFlow.SetupEvent.StartSetup(activity))
    }
}

/*
 * A callback that wraps any MFAError in SetupEvent.Error and fires it on the given flow, with no
 * handling of its own.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow.SetupEvent
import com.pelrevel.android.pelrevel.manager.mfa.MFAError

internal class SetupFlowErrorForwarder(
    val flow: SetupFlow,
) : (MFAError) -> Unit {
    override fun invoke(error: MFAError) {
        val evt = SetupEvent.Error(error)
        flow.fireEvent(evt)
    }
}

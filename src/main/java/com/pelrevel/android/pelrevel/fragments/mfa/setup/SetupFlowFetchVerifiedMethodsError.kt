/*
 * An error callback for fetching verified methods. It passes each MFAError unchanged to the flow
 * as SetupEvent.Error, just as SetupFlowErrorForwarder does.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow.SetupEvent
import com.pelrevel.android.pelrevel.manager.mfa.MFAError

internal class SetupFlowFetchVerifiedMethodsError(
    val flow: SetupFlow,
) : (MFAError) -> Unit {
    override fun invoke(error: MFAError) {
        val evt = SetupEvent.Error(error)
        flow.fireEvent(evt)
    }
}

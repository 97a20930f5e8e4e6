/*
 * Fires SetupEvent.OTPRequested on the flow. The event is built from the start event's activity
 * and the new method of the change-method setup.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import com.pelrevel.android.pelrevel.fragments.mfa.common.DialogFlow
import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow.SetupEvent
import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow.SetupType

internal class SetupFlowChangeMethodOTPRequested(val flow: SetupFlow, val event: DialogFlow.Event, val setupType: SetupType) : () -> Unit {
    override fun invoke() {
        // Precondition: event must be SetupEvent.Start and setupType must be
        // SetupType.ChangeMethod, or one of the casts throws.
        val evt = SetupEvent.OTPRequested((event as SetupEvent.Start).activity, (setupType as SetupType.ChangeMethod).newMethod)
        flow.fireEvent(evt)
    }

}

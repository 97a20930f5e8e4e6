/*
 * Builds the MFA setup dialog flow at its initial step, with an InitialSetup type that carries the
 * isInitial flag. onComplete and onCancel are passed to the flow unchanged.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.fragments.mfa.common.DialogFlow
import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow
import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow.SetupEvent.Start
import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow.SetupState
import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow.SetupType
import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow.Step

internal class DoShowSetupAction(
    private val manager: MFAManager,
    private val activity: FragmentActivity,
    private val isInitial: Boolean,
    private val onComplete: (Boolean) -> Unit,
    private val onCancel: (MFAError) -> Unit
) {
    operator fun invoke(): DialogFlow = SetupFlow(
        manager,
        SetupState(
            SetupType.InitialSetup(isInitial),
            Step.Initial,
            null
        ),
        onComplete,
        onCancel
    ).apply {
        // Start is fired with the activity before the flow is returned, so callers get the flow
        // after that event.
        fireEvent(Start(activity))
    }
}

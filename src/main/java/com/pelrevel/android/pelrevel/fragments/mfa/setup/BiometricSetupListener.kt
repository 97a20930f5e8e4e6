package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity

/**
 * Listener for the biometric setup step. The `finished` flag selects the event:
 *   - `true`  → [SetupFlow.SetupEvent.Finish]
 *   - `false` → [SetupFlow.SetupEvent.BiometricSkip] for the given activity
 */
class BiometricSetupListener(
    private val flow: SetupFlow,
    private val finished: Boolean,
) : Function1<FragmentActivity, Unit> {

    override fun invoke(activity: FragmentActivity) {
        // Finish carries no activity, so the passed activity is used only when skipping.
        val evt = if (finished) {
            SetupFlow.SetupEvent.Finish
        } else {
            SetupFlow.SetupEvent.BiometricSkip(activity)
        }
        // Exactly one event fires per call.
        flow.fireEvent(evt)
    }
}

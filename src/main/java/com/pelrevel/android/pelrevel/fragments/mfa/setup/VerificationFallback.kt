package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity

/**
 * Success callback of the code verification submit. Runs
 * [CodeVerifiedListener] with the current dialog's activity.
 */
class VerificationFallback(
    private val flow: SetupFlow,
    private val activity: FragmentActivity,
) : Function0<Unit> {

    override fun invoke() {
        // The dialog is looked up when verification succeeds, not when this callback was built.
        val dialog = flow.getDialog()
        flow.withActivity(
            dialog?.activity,
            CodeVerifiedListener(flow, activity),
        )
    }
}

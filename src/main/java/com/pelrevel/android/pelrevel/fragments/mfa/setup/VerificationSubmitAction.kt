package com.pelrevel.android.pelrevel.fragments.mfa.setup

import com.pelderix.core.authentikate.models.MFAOption

/**
 * Submit action of the code verification dialog. Runs
 * [VerificationActivityListener] with the current dialog's activity.
 */
class VerificationSubmitAction(
    private val flow: SetupFlow,
    private val option: MFAOption,
) : Function0<Unit> {

    override fun invoke() {
        val dialog = flow.getDialog()
        // Null if getDialog returns null or the dialog is not attached to an activity.
        val activity = dialog?.activity

        flow.withActivity(activity, VerificationActivityListener(flow, option))
    }
}

package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption

/**
 * Used by [VerificationErrorListener] after a cancelled verification.
 * Dispatches [SetupFlow.SetupEvent.RequestNewCode] with the activity and the
 * captured [MFAOption].
 */
class RequestNewCodeAfterErrorListener(
    private val flow: SetupFlow,
    private val option: MFAOption,
) : Function1<FragmentActivity, Unit> {

    /**
     * Same event as RequestNewCodeListener; the activity comes from the dialog current when the
     * error arrived.
     */
    override fun invoke(activity: FragmentActivity) {
        flow.fireEvent(SetupFlow.SetupEvent.RequestNewCode(activity, option))
    }
}

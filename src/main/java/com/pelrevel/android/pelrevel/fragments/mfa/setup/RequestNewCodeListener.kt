package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption

/**
 * "Request new code" listener of the [CodeVerificationDialogFactory] dialog.
 * Dispatches [SetupFlow.SetupEvent.RequestNewCode] with the activity and the
 * captured [MFAOption].
 */
class RequestNewCodeListener(
    private val flow: SetupFlow,
    private val option: MFAOption,
) : Function1<FragmentActivity, Unit> {

    /**
     * The option is fixed at construction, so repeated requests always target the method this
     * listener was built for.
     */
    override fun invoke(activity: FragmentActivity) {
        flow.fireEvent(SetupFlow.SetupEvent.RequestNewCode(activity, option))
    }
}

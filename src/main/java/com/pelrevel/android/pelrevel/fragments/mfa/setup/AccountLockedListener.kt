package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.manager.mfa.MFAError

/**
 * Used by [VerificationErrorHandler] when the account is locked during code
 * verification. Dispatches [SetupFlow.SetupEvent.AccountLocked] with the
 * activity and the error.
 */
class AccountLockedListener(
    private val flow: SetupFlow,
    private val error: MFAError,
) : Function1<FragmentActivity, Unit> {

    /**
     * The activity comes from the dialog current when the lock was reported; the error is passed
     * on unchanged.
     */
    override fun invoke(activity: FragmentActivity) {
        flow.fireEvent(SetupFlow.SetupEvent.AccountLocked(activity, error))
    }
}

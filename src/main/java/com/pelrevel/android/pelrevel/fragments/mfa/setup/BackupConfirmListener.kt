package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity

/**
 * Result listener for the [BackupAuthenticationDialogFactory] dialog.
 * Dispatches [SetupFlow.SetupEvent.BackupConfirm] for the given activity.
 */
class BackupConfirmListener(
    private val flow: SetupFlow,
) : Function1<FragmentActivity, Unit> {

    /**
     * Uses the activity passed at call time, not one captured at construction.
     */
    override fun invoke(activity: FragmentActivity) {
        flow.fireEvent(SetupFlow.SetupEvent.BackupConfirm(activity))
    }
}

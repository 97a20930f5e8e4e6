/*
 * Turns a lock-out error into an AccountLocked event on the flow, pairing the stored error with
 * the activity the handler is invoked with.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.login

import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.manager.mfa.MFAError

internal class AccountLockedHandler(
    private val flow: LoginFlow,
    private val error: MFAError
): (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        flow.fireEvent(LoginFlow.LoginEvent.AccountLocked(activity, error))
    }
}

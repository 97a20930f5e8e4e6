/*
 * Maps each MFAError from an authentication attempt to a reaction on the shared
 * ApplicationStateManager and the event bus. Cancel, bad credentials, timeout and unknown errors
 * reset state and report the outcome. Network errors either reset, or announce server
 * unavailability and schedule a retry while the app is in front. Lockouts post AccountLockedEvent,
 * with a dialog on the activity given at construction. The class is itself a function of MFAError,
 * so it can be handed over wherever a failure callback is expected.
 */
package com.pelrevel.android.pelrevel.manager

import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.events.AccountLockedEvent
import com.pelrevel.android.pelrevel.events.AuthenticationCanceledEvent
import com.pelrevel.android.pelrevel.events.AuthenticationFailedEvent
import com.pelrevel.android.pelrevel.events.AuthenticationResultEvent
import com.pelrevel.android.pelrevel.events.ServerUnAvailableEvent
import com.pelrevel.android.pelrevel.fragments.mfa.common.AccountLockedDialog
import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.android.pelrevel.utils.BusProvider

internal class AuthenticateFailureHandler(
    private val stateManager: ApplicationStateManager,
    private val activity: FragmentActivity
    ) : (MFAError) -> Unit {

    override fun invoke(error: MFAError) {
        when {
            error is MFAError.UserCancel -> {
                stateManager.systemReset()
                BusProvider.post(AuthenticationCanceledEvent())
            }
            error is MFAError.InvalidCredentials -> {
                stateManager.systemReset()
                BusProvider.post(AuthenticationResultEvent(false, false))
            }
            error is MFAError.NetworkError -> {
                // Status code 3006 only resets state, with no event and no retry. Any other code
                // acts only while appForeground is true; in the background the error is dropped
                // without a reset.
                when (error.statusCode) {
                    3006L -> {
                        stateManager.systemReset()
                    }
                    else ->
                        if (stateManager.appForeground) {
                            BusProvider.post(ServerUnAvailableEvent())
                            stateManager.scheduleConnectionRetry()
                        }
                }
            }
            // The dialog is shown on the activity passed in at construction, tagged with the
            // dialog's simple class name. State is not reset here, so the session is left as it
            // was.
            error is MFAError.AccountLocked -> {
                AccountLockedDialog.newInstance(error).show(activity.supportFragmentManager, AccountLockedDialog::class.simpleName)
                BusProvider.post(AccountLockedEvent())
            }
            // Unlike AccountLocked, no dialog is shown in this case; only the event is posted.
            error is MFAError.AccountLockedDuringCodeVerification ->
                BusProvider.post(AccountLockedEvent())
            // Timeout gets the same reset and AuthenticationFailedEvent as the fallback branch
            // below.
            error is MFAError.Timeout -> {
                stateManager.systemReset()
                BusProvider.post(AuthenticationFailedEvent())
            }
            else -> {
                stateManager.systemReset()
                BusProvider.post(AuthenticationFailedEvent())
            }
        }
    }
}

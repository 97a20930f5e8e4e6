/*
 * Reacts to a failed connect attempt only when a user is logged in and the app is in the
 * foreground; otherwise every error is ignored. Lockouts show a dialog on whatever activity the
 * watcher currently holds. Invalid tokens are routed by the type of that activity, timeouts reset
 * and report failure, and network errors post ServerUnAvailableEvent. Any other error retries a
 * password login from stored credentials or resets.
 */
package com.pelrevel.android.pelrevel.manager

import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.activities.LoginActivity
import com.pelrevel.android.pelrevel.activities.StartupActivity
import com.pelrevel.android.pelrevel.events.AccountLockedEvent
import com.pelrevel.android.pelrevel.events.AuthenticationFailedEvent
import com.pelrevel.android.pelrevel.events.AuthenticationResultEvent
import com.pelrevel.android.pelrevel.events.ServerUnAvailableEvent
import com.pelrevel.android.pelrevel.fragments.mfa.common.AccountLockedDialog
import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.android.pelrevel.utils.BusProvider

internal class ConnectFailureHandler(
    private val stateManager: ApplicationStateManager
) : (MFAError) -> Unit {

    override fun invoke(error: MFAError) {
        if (stateManager.isUserLoggedIn() && stateManager.appForeground) {
            when {
                error is MFAError.AccountLocked -> {
                    (stateManager.activityWatcher.currentActivity as? FragmentActivity)?.let { activity ->
                        AccountLockedDialog.newInstance(error).show(activity.supportFragmentManager, AccountLockedDialog::class.simpleName)
                    }
                    BusProvider.post(AccountLockedEvent())
                }
                error is MFAError.InvalidToken -> {
                    // An activity of any other type, or none, gets no reaction at all for an
                    // invalid token.
                    when (stateManager.activityWatcher.currentActivity) {
                        is BaseActivity, is StartupActivity -> {
                            // StartupActivity also matches this branch, so it gets the result
                            // event and the state task, while a BaseActivity gets only the task.
                            if (stateManager.activityWatcher.currentActivity is StartupActivity) {
                                BusProvider.post(AuthenticationResultEvent(false, true))
                            }
                            // The task is posted to mainHandler rather than run inline, so it runs
                            // on a later pass of that handler's looper.
                            stateManager.mainHandler.post(ApplicationStateTask(stateManager, 4))
                        }
                        is LoginActivity -> {
                            // On the login screen only the result event is posted; no state task
                            // is queued.
                            BusProvider.post(AuthenticationResultEvent(false, true))
                        }
                        else -> {
                        }

                    }
                }
                error is MFAError.Timeout -> {
                    stateManager.systemReset()
                    BusProvider.post(AuthenticationFailedEvent())
                }
                error is MFAError.NetworkError -> BusProvider.post(ServerUnAvailableEvent())
                else -> {
                    // With stored password credentials a new login is tried, but only if a
                    // FragmentActivity is in front; otherwise state is reset without a failure
                    // event. Missing credentials reset and post AuthenticationFailedEvent.
                    val loginCredentials = CredentialManager.getInstance().loginWithPassword
                    if (loginCredentials != null) {
                        if (stateManager.activityWatcher.currentActivity is FragmentActivity) {
                            stateManager.loginWithPassword(loginCredentials.username, loginCredentials.secret)
                        } else {
                            stateManager.systemReset()
                        }
                    } else {
                        stateManager.systemReset()
                        BusProvider.post(AuthenticationFailedEvent())
                    }
                }
            }
        }
    }
}

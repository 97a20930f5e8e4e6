/*
 * Handles the user details returned during connect, inside a coroutine on the manager's queue
 * scope. An active user goes on to fetch a JWT, and onSuccess then receives a LoginResult pairing
 * the details with that token. An inactive user receives an AccountLocked error instead.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.UserDetails
import com.pelrevel.android.pelrevel.extensions.minutesFrom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DoConnectDetailsHandler(
    private val manager: MFAManager,
    private val activity: FragmentActivity?,
    private val onError: (MFAError) -> Unit,
    private val onSuccess: (LoginResult) -> Unit
) : (UserDetails) -> Unit {
    override fun invoke(result: UserDetails) {
        manager.queueScope.launch {
            if (result.isUserActive()) {
                manager.doGetJwt(activity, { jwt ->
                    onSuccess(LoginResult(result, jwt))
                }, onError)
            } else {
                // The locked error is delivered on the main dispatcher. A null lockExpiration
                // gives a null minutes value rather than failing.
                withContext(Dispatchers.Main) {
                    onError(
                        MFAError.AccountLocked(
                            result.lockExpiration?.minutesFrom()
                        )
                    )
                }
            }
        }
    }
}

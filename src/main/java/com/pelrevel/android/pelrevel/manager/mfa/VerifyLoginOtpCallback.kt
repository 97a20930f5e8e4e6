/*
 * Turns the result of a login code check into a LoginResult or an MFAError. On success it asks the
 * manager for a JWT inside the manager's queueScope and passes the user details with that token to
 * successCallback. A failed JWT fetch goes straight to failureCallback.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.authentikate.exceptions.UserLockedException
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.launch

class VerifyLoginOtpCallback(
    private val manager: BackendMFAManager,
    private val failureCallback: (MFAError) -> Unit,
    private val successCallback: (LoginResult) -> Unit
) : (Result<UserDetails, Errors>) -> Unit {

    override fun invoke(result: Result<UserDetails, Errors>) {
        when (result) {
            is Result.Success -> {
                val userDetails = result.value
                manager.queueScope.launch {
                    manager.doGetJwt(null, { jwt: String ->
                        successCallback(LoginResult(userDetails, jwt))
                    }, failureCallback)
                }
            }
            is Result.Failure -> {
                // A locked account is checked first, so it gets its own error instead of whatever
                // fromErrors would produce, and it is reported at once without a coroutine launch.
                val mfaError = if (result.error.throwable is UserLockedException) {
                    MFAError.AccountLockedDuringCodeVerification
                } else {
                    MFAError.fromErrors(result.error)
                }
                failureCallback(mfaError)
            }
        }
    }
}

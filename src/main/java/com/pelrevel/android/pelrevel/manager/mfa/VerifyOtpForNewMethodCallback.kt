/*
 * Reports the outcome of a code verification as a bare success or an MFAError. Success calls
 * successCallback with no data, so the returned user details are dropped. Failure maps a
 * UserLockedException to AccountLockedDuringCodeVerification and any other error through
 * MFAError.fromErrors, all on the calling thread with no coroutine launch.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.authentikate.exceptions.UserLockedException
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

class VerifyOtpForNewMethodCallback(
    private val successCallback: () -> Unit,
    private val failureCallback: (MFAError) -> Unit
) : (Result<UserDetails, Errors>) -> Unit {

    override fun invoke(result: Result<UserDetails, Errors>) {
        when (result) {
            is Result.Success -> {
                successCallback.invoke()
            }
            is Result.Failure -> {
                val mfaError = if (result.error.throwable is UserLockedException) {
                    MFAError.AccountLockedDuringCodeVerification
                } else {
                    MFAError.fromErrors(result.error)
                }
                failureCallback.invoke(mfaError)
            }
        }
    }
}

package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import com.pelrevel.android.pelrevel.extensions.minutesFrom
import kotlinx.coroutines.launch

/**
 * Handles the user-details result of a login. An active user goes on to validation, and a locked or
 * admin-locked one fails with AccountLocked. A failure that maps to an MFA challenge opens the
 * challenge instead of being reported as an error.
 */
class ValidateUserCallback(
    private val manager: BackendMFAManager,
    private val activity: FragmentActivity,
    private val successCallback: (LoginResult) -> Unit,
    private val failureCallback: (MFAError) -> Unit
) : (Result<UserDetails, Errors>) -> Unit {
    override fun invoke(result: Result<UserDetails, Errors>) {
        when (result) {
            is Result.Success -> {
                val userDetails = result.value
                if (userDetails.isUserActive()) {
                    // Builds the MFA options summary; the result is not used
                    userDetails.mfaOptions?.joinToString()
                    manager.queueScope.launch {
                        validateUserWithDetails(manager, activity, successCallback, failureCallback, userDetails)
                    }
                } else if (userDetails.isUserLocked()) {
                    failureCallback(MFAError.AccountLocked(userDetails.lockExpiration?.minutesFrom()))
                } else if (userDetails.isUserAdminLocked()) {
                    failureCallback(MFAError.AccountLocked(userDetails.lockExpiration?.minutesFrom()))
                }
            }
            is Result.Failure -> {
                manager.queueScope.launch {
                    // The error is mapped inside queueScope, so showChallenge and failureCallback
                    // run later in that scope, not on the caller's stack.
                    val mfaError = MFAError.fromErrors(result.error)
                    // A challenge is not treated as a failure. failureCallback is handed to
                    // showChallenge and is only called directly for other errors.
                    when (mfaError) {
                        is MFAError.MFAChallenge -> manager.showChallenge(
                            activity,
                            mfaError.options,
                            successCallback,
                            failureCallback
                        )
                        else -> failureCallback(mfaError)
                    }
                }
            }
        }
    }
}

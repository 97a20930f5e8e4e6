/*
 * Runs a two-step password reset. A landing check on the username, code and current password
 * yields a password value, which is then passed with the new and confirmation passwords to the
 * reset call. Results reach the caller only through the callback, invoked on the main dispatcher,
 * and each early failure returns right after reporting.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *
 * Reset Password
 */

suspend fun AuthentikateProvider.resetPasswordFlow(username: String, code: String, password: String, newPassword: String, confirmPassword: String, callback: (Result<Boolean, Errors>) -> Unit) {
    var parameterChallenge: Result<*, *>? = checkPasswordLanding(username, code, password)
    var returnResult: Result<*, *>? = null
    // A null landing result carries no error to forward, so a generic failure message is reported
    // instead.
    if (parameterChallenge == null) {
        withContext(Dispatchers.Main) {
            callback(Result.Failure(Errors.GenericError(message = "Unable to reset password.")))
        }
        return
    } else {
        when(parameterChallenge) {
            is Result.Success -> {
                // The reset step receives the value produced by the landing check, not the
                // password the caller passed in.
                var passwordParam = parameterChallenge.value as String
                returnResult = passwordResetAfterLanding(username, code, passwordParam, newPassword, confirmPassword)
            }
            is Result.Failure -> {
                withContext(Dispatchers.Main) {
                    callback(Result.Failure(parameterChallenge.error))
                }
                return
            }
        }
    }
    if (returnResult == null) {
        withContext(Dispatchers.Main) {
            callback(Result.Failure(Errors.GenericError(message = "Unable to reset password.")))
        }
        return
    }

    when(returnResult) {
        is Result.Success -> { var success = returnResult.value as Boolean
            withContext(Dispatchers.Main) {
                // Success is always reported as true; the value returned by the reset step is not
                // forwarded.
                callback(Result.Success(true))
            }
        }
        is Result.Failure -> {
            withContext(Dispatchers.Main) {
                callback(Result.Failure(returnResult.error))
            }
        }
    }
}

/*
 * Builds a callback that turns a forgot-password email Result into a call to onSuccess or onError.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

private fun requestEmailForgotPasswordCallback(onSuccess: () -> Unit, onError: (MFAError) -> Unit):
        (Result<Any, Errors>) -> Unit = {
    when (it) {
        is Result.Success -> {
            // The success value is read as a Boolean, and false becomes UnknownError. Failures are
            // mapped through MFAError.fromErrors.
            if (it.value as Boolean) {
                onSuccess()
            } else {
                onError(MFAError.UnknownError())
            }
        }
        is Result.Failure -> {
            onError(MFAError.fromErrors(it.error))
        }
    }
}

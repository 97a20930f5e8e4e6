/*
 * Routes a password reset result. A true success value calls onSuccess, while a false value or a
 * failure calls onError, and failures are logged before MFAError.fromErrors maps them.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.plexus.model.Result
import com.pelrevel.android.pelrevel.utils.dLogE

class ResetPasswordCallback(

    private val onSuccess: () -> Unit,
    private val onError: (MFAError) -> Unit,

    ) : (Result<*, *>) -> Unit {

    override fun invoke(response: Result<*, *>) {

        when (response) {

            is Result.Success<*> -> {

                if (response.value as Boolean) {
                    onSuccess()
                } else {
                    // A false value comes with no error detail, so UnknownError is reported.
                    onError(MFAError.UnknownError())
                }
            }

            is Result.Failure<*> -> {

                dLogE { "ResetPassword failure::   ${response.error.message}" }

                onError(MFAError.fromErrors(response.error))
            }
        }
    }
}

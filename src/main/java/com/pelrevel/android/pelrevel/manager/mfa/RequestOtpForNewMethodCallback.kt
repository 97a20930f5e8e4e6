/*
 * Maps the result of a code request for a new MFA method: a true success value calls onSuccess,
 * and anything else calls onError.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.plexus.model.Result

internal class RequestOtpForNewMethodCallback(
    private val onSuccess: () -> Unit,
    private val onError: (MFAError) -> Unit
) : (Result<*, *>) -> Unit {

    override fun invoke(response: Result<*, *>) {

        when (response) {
            is Result.Success<*> -> {

                if (response.value as Boolean) {
                    onSuccess()
                } else {
                    // A success that carries false has no backend error to map, so UnknownError
                    // stands in for it.
                    onError(MFAError.UnknownError())
                }
            }

            is Result.Failure<*> -> {

                onError(MFAError.fromErrors(response.error))
            }
        }
    }


}

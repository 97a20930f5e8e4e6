/*
 * Reports a trust-device result: a true success value goes to onSuccess, and a false value or a
 * failure goes to onError. Debug logs mark which success branch ran.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.plexus.model.Result
import com.pelrevel.android.pelrevel.utils.dLogD

class TrustDeviceCallback(

    private val onSuccess: () -> Unit,
    private val onError: (MFAError) -> Unit,

    ) : (Result<*, *>) -> Unit {
    override fun invoke(response: Result<*, *>) {

        when (response) {

            is Result.Success<*> -> {

                if (response.value as Boolean) {

                    dLogD { "TrustDevice::   success" }
                    onSuccess()
                } else {

                    // Here the request succeeded but returned false, so there is no error to map
                    // and UnknownError is used.
                    dLogD { "TrustDevice::   failure empty" }
                    onError(MFAError.UnknownError())
                }
            }

            is Result.Failure<*> -> {

                onError(MFAError.fromErrors(response.error))
            }
        }
    }


}

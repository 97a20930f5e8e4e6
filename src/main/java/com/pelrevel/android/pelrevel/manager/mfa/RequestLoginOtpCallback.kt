/*
 * Turns the result of a login code request into onSuccess or onError. Each accepted request raises
 * the shared manager.pendingCount, and a later failure reads that count to decide between a
 * too-many-requests error and the mapped backend error.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.plexus.model.Result
import com.pelrevel.android.pelrevel.utils.dLogD

internal class RequestLoginOtpCallback(
    private val manager: BackendMFAManager,
    private val onSuccess: () -> Unit,
    private val onError: (MFAError) -> Unit
) : (Result<*, *>) -> Unit {

    override fun invoke(response: Result<*, *>) {

        when (response) {
            is Result.Success<*> -> {

                dLogD { "requestLoginOTP:: ${response.value}" }

                if (response.value as Boolean) {
                    // Only accepted requests raise the count; failures read it but never raise it.
                    manager.pendingCount++
                    onSuccess()
                } else {
                    onError(MFAError.UnknownError())
                }
            }

            is Result.Failure<*> -> {

                // Too many code requests: report it and start counting again
                if (manager.pendingCount == 4) {

                    // Example: after four accepted requests, the next failure lands here and the
                    // count restarts at 0. At a count of 3, the failure goes to fromErrors
                    // instead.
                    onError(MFAError.ExceededRequestCodeAttempts)
                    manager.pendingCount = 0
                } else {
                    onError(MFAError.fromErrors(response.error))
                }
            }
        }
    }


}

/*
 * Reports a thrown error to the OTP validation callback as a failure, building its Errors with
 * GenericErrors.getGenericErrors from the throwable and a fixed OTP message.
 */
package com.pelderix.core.authentikate.models

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun reportOtpException(
    callback: (Result<UserDetails, Errors>) -> Unit,
    error: Throwable
) = callback(
    Result.Failure(
        GenericErrors.getGenericErrors(
            error,
            "Unable to validate OTP Code."
        )
    )
)

package com.pelderix.core.authentikate.models

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.plexus.model.Result

/**
 * Maps any throwable through GenericErrors, using the same OTP message as reportOtpGenericFailure.
 */
internal fun reportOtpException(
    callback: (Result<Any>) -> Unit,
    error: Throwable
) = callback(
    Result.Failure(
        GenericErrors.getGenericErrors(
            error = error,
            genericMessage = "Unable to validate OTP Code."
        )
    )
)

/*
 * Reports an OTP validation failure that has no details, sending the callback a GenericError with
 * a fixed message.
 */
package com.pelderix.core.authentikate.models

import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun reportOtpGenericFailure(
    callback: (Result<UserDetails, Errors>) -> Unit
) = callback(
    Result.Failure(
        Errors.GenericError(
            message = "Unable to validate OTP Code.",
        )
    )
)

/*
 * Turns a Throwable from the ad hoc OTP request into a Failure result, with GenericErrors building
 * the Errors from it and a fixed fallback message.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun handleAdhocOtpFailure(
    errorResponse: Throwable,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    callback(
        Result.Failure(
            GenericErrors.getGenericErrors(
                errorResponse, "Unable to request Adhoc OTP."
            )
        )
    )
}

/*
 * Maps any exception raised while removing a trusted device into a Failure that carries
 * GenericErrors output with a fixed fallback message, and delivers it to the callback.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal inline fun removeFromTrustedDeviceFailure(t: Throwable, noinline callback: (Result<Boolean, Errors>) -> Unit) {
    callback(
        Result.Failure(
            error = GenericErrors.getGenericErrors(
                t,
                "Unable to remove device."
            )
        )
    )
}

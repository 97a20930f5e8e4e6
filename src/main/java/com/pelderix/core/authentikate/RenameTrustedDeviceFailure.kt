/*
 * Reports an error thrown during a rename as a Failure built by GenericErrors with a fixed
 * fallback message, on the caller's current thread.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun renameTrustedDeviceFailure(callback: (Result<Boolean, Errors>) -> Unit, error: Throwable) {
    callback(
        Result.Failure(
            GenericErrors.getGenericErrors(
                error,
                "Unable to rename devices."
            )
        )
    )
}

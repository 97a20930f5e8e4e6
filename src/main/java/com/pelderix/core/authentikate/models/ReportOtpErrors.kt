/*
 * Wraps the given Errors unchanged in a Result.Failure and hands it to the OTP validation
 * callback.
 */
package com.pelderix.core.authentikate.models

import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun reportOtpErrors(
    callback: (Result<UserDetails, Errors>) -> Unit,
    errors: Errors
) = callback(Result.Failure(errors))

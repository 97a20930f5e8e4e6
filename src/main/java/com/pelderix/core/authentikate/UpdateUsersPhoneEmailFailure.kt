/*
 * Turns an exception from the email and phone update into a generic Failure with a fixed message,
 * which goes to callback on the caller's thread.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun handleUpdateUsersPhoneEmailFailure(
    t: Exception,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    val result = Result.Failure(GenericErrors.getGenericErrors(t, "Failed to update user's email and phone number."))
    callback(result)
}

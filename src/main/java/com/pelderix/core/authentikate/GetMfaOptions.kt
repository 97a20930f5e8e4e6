/*
 * Fetches the multi-factor options for the stored username in a realm and reports them through a
 * callback on the main dispatcher. The network call runs in whatever context the caller suspends
 * in. Only result delivery is switched to Main, so the callback can touch UI state. Any thrown
 * failure becomes a generic Failure with a fixed message.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.sanitize
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthentikateProvider.getMFAOptionsCall(
    realm: String,
    callback: ((Result<List<MFAOption>, Errors>) -> Unit)
) {
    try {
        val response = mfaAPI.doGetMFAOptions(
            headers = authorizationHeader,
            realm = realm,
            username = internalStorage.username.sanitize()
        )

        withContext(Dispatchers.Main) {
            response.error()?.let { errors ->
                handleErrors(errors, callback)
            }

            response.success<UserDetails>()?.let {
                // A null option list is reported as an empty list, so callers receive Success of
                // an empty list rather than null.
                callback(Result.Success(it.mfaOptions ?: emptyList()))
            }
        }
    } catch (throwable: Throwable) {
        withContext(Dispatchers.Main) {
            callback(
                Result.Failure(
                    GenericErrors.getGenericErrors(
                        throwable,
                        "Unable to get MFA Properties."
                    )
                )
            )
        }
    }
}

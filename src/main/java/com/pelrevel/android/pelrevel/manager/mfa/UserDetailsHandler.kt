/*
 * Converts the getUserDetails response into callbacks, giving onSuccess the value cast to
 * UserDetails and giving onError the failure mapped by MFAError.fromErrors.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.authentikate.models.UserDetails

/**
 * Response handler for BackendMFAManager.getUserDetails.
 */
internal class UserDetailsHandler(
    private val onSuccess: (UserDetails) -> Unit,
    private val onError: (MFAError) -> Unit
) : (com.pelderix.core.plexus.model.Result<*, *>) -> Unit {

    override fun invoke(result: com.pelderix.core.plexus.model.Result<*, *>) {
        when (result) {
            is com.pelderix.core.plexus.model.Result.Success<*> -> {
                val userDetails = result.value as UserDetails
                onSuccess(userDetails)
            }
            is com.pelderix.core.plexus.model.Result.Failure<*> -> {
                // Mapping here keeps service error types away from callers, which receive only
                // MFAError.
                val e = MFAError.fromErrors(result.error)
                onError(e)
            }
        }
    }
}

/*
 * Sets an MFA option for the stored user by sending the password and the chosen option, wrapped as
 * a one-item list, to the MFA endpoint for the given realm. On success the same realm and callback
 * are handed to getUserDetails, so the caller is answered from there rather than with the update's
 * empty body. Response errors and any thrown exception are delivered as failures on the main
 * dispatcher.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.normalizeUsername
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.SetMFAOptionParam
import com.pelderix.core.authentikate.models.SetMFAOptionsParam
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 *
 * Set Mfa Option
 */

suspend fun AuthentikateProvider.setMFAOptionFlow(realm:String, param: SetMFAOptionParam, callback: (Result<UserDetails, Errors>) -> Unit) {
    try {
        // The realm path takes the realm argument, while the normalized stored username
        // goes in separately.
        val response: Response<Unit> = mfaAPI.doSetMFAOption(
            authorizationHeader,
            realm,
            internalStorage.username.normalizeUsername(),
            SetMFAOptionsParam(
                password = param.password,
                mfaProperties = listOf(param.mfaOption)
            )
        )
        withContext(Dispatchers.Main) {
            response.error()?.let { callback(Result.Failure(it)) }
            response.success()?.let { getUserDetails(realm, callback) }
        }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            // Any Throwable raised by the request is caught and mapped together with a fixed
            // fallback message.
            callback.invoke(Result.Failure(GenericErrors.getGenericErrors(e, "Unable set MFA Properties.")))
        }

    }
}

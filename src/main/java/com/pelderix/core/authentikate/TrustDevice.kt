/*
 * Asks the MFA API to trust the current device under a given name in a realm and reports the
 * outcome through callback. It reads the device reference id from the stored token bundle, builds
 * the request body with the stored JWT, and sends it with the authorization header and the cleaned
 * username. Every callback call is switched to the main dispatcher.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.cleanString
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.TrustDeviceParam
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun trustDevice(
    authentikateProvider: AuthentikateProvider,
    deviceName: String,
    realm: String,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    // If there is no token bundle or no reference id, the failure is reported and the function
    // returns before any request is sent.
    val deviceReference = authentikateProvider.internalStorage.tokenBundle?.deviceReferenceId ?: run {
        val exception = IllegalStateException("Could not get device reference id. Can not trust this device.")
        withContext(Dispatchers.Main) {
            val result = Result.Failure(GenericErrors.getGenericErrors(exception, exception.message!!))
            callback(result)
        }
        // Because run is inline, this returns from trustDevice itself.
        return
    }

    val data = TrustDeviceParam(
        deviceReference,
        deviceName,
        authentikateProvider.internalStorage.getJwt(),
    )

    try {
        val api = authentikateProvider.mfaAPI

        val response = api.doTrustDevice(
            authentikateProvider.authorizationHeader,
            realm,
            authentikateProvider.internalStorage.username.cleanString(),
            data
        )

        withContext(Dispatchers.Main) {
            response.error()?.let { error ->
                callback(Result.Failure(error))
            }

            response.success()?.let {
                callback(Result.Success(true))
            }
        }
    } catch (exception: Throwable) {
        // Throwable is caught, so errors as well as exceptions from the call become a Failure.
        withContext(Dispatchers.Main) {
            val result = Result.Failure(GenericErrors.getGenericErrors(exception, "Unable to trust the device."))
            callback(result)
        }
    }
}

package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.stringOrEmpty
import com.pelderix.core.authentikate.models.ChangePasswordParam
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends a call to the user  account to change its user password
 * @property param ChangePasswordParam with needed data to change the password.
 * @property realm The realm id of the user.
 * @param callback The lambda to receive updates on the execution.
 */
internal suspend fun AuthentikateProvider.changeUserPasswordCall(
    realm: String,
    param: ChangePasswordParam,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    // Any Exception from the request is reported through the callback rather than thrown. Errors
    // are not caught and still propagate to the caller.
    try {
        val response =
            usersAPI.doChangeUserPassword(authorizationHeader, realm, stringOrEmpty(internalStorage.username), param = param)
        // The callback always runs on the main dispatcher, whether the request succeeded or
        // failed.
        withContext(Dispatchers.Main) {
            // Handle the response.
            handleChangePasswordResponse(response, callback)
        }
    } catch (e: Exception) {
        // Handle the failure.
        withContext(Dispatchers.Main) {
            // Only reached when the request threw before a response arrived.
            failChangePassword(callback, e)
        }
    }
}

/*
 * Fails a login request with ActivityIsNull; the cast throws if the request is of another kind.
 */
package com.pelrevel.android.pelrevel.manager.mfa

internal class LoginActivityNullCallback(private val request: MFAManager.MFARequest) :
    suspend () -> Unit {

    override suspend fun invoke() {
        return (request as MFAManager.MFARequest.Login).failure(
            MFAError.ActivityIsNull
        )
    }
}

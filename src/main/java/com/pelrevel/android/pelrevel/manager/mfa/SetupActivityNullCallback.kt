/*
 * Fails a SetupNewMethod request with ActivityIsNull; the cast throws if the request is of another
 * kind.
 */
package com.pelrevel.android.pelrevel.manager.mfa

internal class SetupActivityNullCallback(private val request: MFAManager.MFARequest) :
    suspend () -> Unit {

    override suspend fun invoke() {
        request as MFAManager.MFARequest.SetupNewMethod
        request.failure(MFAError.ActivityIsNull)
    }
}

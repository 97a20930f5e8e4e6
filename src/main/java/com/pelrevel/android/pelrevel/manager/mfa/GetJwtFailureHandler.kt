/*
 * Failure callback for a GetJWT request. On the manager's queue scope, it passes the error to the
 * request's failure callback on the main thread and then removes the current request.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GetJwtFailureHandler(
    private val manager: MFAManager,
    private val request: MFAManager.MFARequest,
) : RequestFailure {
    override fun invoke(error: MFAError) {
        manager.queueScope.launch {
            withContext(Dispatchers.Main) {
                (request as MFAManager.MFARequest.GetJWT).failure(error)
            }
            manager.removeCurrentRequest()
        }
    }
}

/*
 * Generic failure callback. On the manager's queue scope, it routes the error on the main thread
 * to the failure callback of the running request, whatever its kind, and then removes the current
 * request.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal typealias RequestFailure = (MFAError) -> Unit

private class RequestErrorHandler(
    private val manager: MFAManager,
    private val request: MFAManager.MFARequest,
) : RequestFailure {
    override fun invoke(error: MFAError) {
        manager.queueScope.launch {
            withContext(Dispatchers.Main) {
                handleRequestError(request, error)
            }
            // withContext suspends until the main-thread callback returns, so the request stays
            // current until its caller has been notified.
            manager.removeCurrentRequest()
        }
    }
}

/**
 * Delivers the error to the failure callback of whichever request kind is running.
 */
private fun handleRequestError(request: MFAManager.MFARequest, error: MFAError) {
    when (request) {
        is MFAManager.MFARequest.GetJWT -> request.failure(error)
        is MFAManager.MFARequest.Connect -> request.failure(error)
        is MFAManager.MFARequest.Login -> request.failure(error)
        is MFAManager.MFARequest.SetupNewMethod -> request.failure(error)
        is MFAManager.MFARequest.ChangeMethod -> request.failure(error)
        is MFAManager.MFARequest.ShowSetup -> request.failure(error)
    }
}

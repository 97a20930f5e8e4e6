package com.pelrevel.android.pelrevel.manager.mfa

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal typealias RequestFailure = (MFAError) -> Unit

private class RequestErrorHandler(
    private val manager: MFAManager,
    private val request: MFAManager.MFARequest,
) : RequestFailure {
    /**
     * The failure callback runs on Main first; the current request is removed only after that
     * callback returns.
     */
    override fun invoke(error: MFAError) {
        manager.queueScope.launch {
            withContext(Dispatchers.Main) {
                handleRequestError(request, error)
            }
            manager.removeCurrentRequest()
        }
    }
}

/*
 * On the main thread, posts an auth success event to the bus, then passes the login result to the
 * request's Connect success callback.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.events.MFAAuthSuccessEvent
import com.pelrevel.android.pelrevel.utils.BusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun notifyConnectSuccess(
    request: MFAManager.MFARequest,
    result: LoginResult,
) {
    // The request must be a Connect; otherwise the cast throws after the event has already been
    // posted.
    withContext(Dispatchers.Main) {
        BusProvider.post(MFAAuthSuccessEvent())
        (request as MFAManager.MFARequest.Connect).success(result)
    }
}

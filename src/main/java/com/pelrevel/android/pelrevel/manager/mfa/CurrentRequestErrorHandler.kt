/*
 * Reports an MFA error to a login request on the main thread, then, from the manager's queue
 * scope, drops queued Connect and Login requests and clears the current request.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CurrentRequestErrorHandler(
    private val manager: MFAManager,
    private val request: MFAManager.MFARequest
) :
    (MFAError) -> Unit {

    override fun invoke(error: MFAError) {
        manager.queueScope.launch {
            withContext(Dispatchers.Main) {
                (request as MFAManager.MFARequest.Login).failure(error)
            }
            // The lock is held once for each purge, and the current request is cleared only after
            // both purges finish.
            manager.lock.withLock {
                manager.queue.removeAll { it is MFAManager.MFARequest.Connect }
            }
            manager.lock.withLock {
                manager.queue.removeAll { it is MFAManager.MFARequest.Login }
            }
            // remove current request
            manager.removeCurrentRequest()
        }
    }

}

/*
 * Reports a failed connect to its request's failure callback on the main thread, then drops queued
 * connect and login requests under the manager's lock and clears the current request.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ConnectErrorListener(private val manager: MFAManager, private val request: MFARequest) : (MFAError) -> Unit {
    override fun invoke(error: MFAError) {
        manager.queueScope.launch {
            // The request must be a Connect request, or the cast throws inside the coroutine.
            withContext(Dispatchers.Main) {
                (request as MFARequest.Connect).failure(error)
            }
            manager.lock.withLock {
                manager.queue.removeAll { it is MFARequest.Connect }
            }
            manager.lock.withLock {
                manager.queue.removeAll { it is MFARequest.Login }
            }
            manager.removeCurrentRequest()
        }
    }
}

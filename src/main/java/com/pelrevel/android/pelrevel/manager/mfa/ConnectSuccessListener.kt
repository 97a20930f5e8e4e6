/*
 * Completes a successful connect: sets the manager to use user details, passes the result to the
 * connect request on the main thread, then drops queued connect requests under the lock and clears
 * the current request.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ConnectSuccessListener(private val manager: MFAManager, private val request: MFARequest) : (LoginResult) -> Unit {
    override fun invoke(result: LoginResult) {
        manager.queueScope.launch {
            manager.useUserDetails = true
            withContext(Dispatchers.Main) {
                (request as MFARequest.Connect).success(result)
            }
            // Unlike the error path, queued login requests are left in the queue.
            manager.lock.withLock {
                manager.queue.removeAll { it is MFARequest.Connect }
            }
            manager.removeCurrentRequest()
        }
    }
}

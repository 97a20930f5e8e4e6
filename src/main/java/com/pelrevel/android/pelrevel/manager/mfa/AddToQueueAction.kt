/*
 * Admits an MFA request under the manager's lock. When nothing is current or queued, the request
 * becomes current and runs on the queue scope. Otherwise it waits in the queue.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import kotlin.concurrent.withLock
import kotlinx.coroutines.launch

internal class AddToQueueAction(
    private val manager: MFAManager,
    private val request: MFAManager.MFARequest
) {
    operator fun invoke() {
        // Runs the request at once when nothing is pending, otherwise queues it.
        val shouldExecute = manager.lock.withLock {
            if (manager.queue.isEmpty() && manager.currentRequest == null) {
                manager.currentRequest = request
                true
            } else {
                manager.queue.add(request)
                false
            }
        }
        if (shouldExecute) {
            // Launched after the lock is released, so the request runs without holding it.
            manager.queueScope.launch { manager.executeCurrentRequest() }
        }
    }
}

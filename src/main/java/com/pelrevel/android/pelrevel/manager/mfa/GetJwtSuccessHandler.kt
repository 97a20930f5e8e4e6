/*
 * Success callback for a GetJWT request. On the manager's queue scope, it gives the token to the
 * running request on the main thread. It then drains every queued GetJWT request under the
 * manager's lock, completes each one with that token, and finally removes the current request.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal typealias RequestCompletion = (String) -> Unit

internal class GetJwtSuccessHandler(
    private val manager: MFAManager,
    private val request: MFAManager.MFARequest,
) : RequestCompletion {
    override fun invoke(jwt: String) {
        manager.queueScope.launch {
            withContext(Dispatchers.Main) {
                (request as MFAManager.MFARequest.GetJWT).success(jwt)
            }
            // Take every queued GetJWT request out of the queue and complete it with the same token
            val getJwtRequests = mutableListOf<MFAManager.MFARequest.GetJWT>().apply {
                // Copying and removing under one lock hold keeps the two queue passes consistent
                // with each other.
                manager.lock.withLock {
                    addAll(manager.queue.filterIsInstance<MFAManager.MFARequest.GetJWT>())
                    manager.queue.removeAll { it is MFAManager.MFARequest.GetJWT }
                }
            }
            // The callbacks run only after the lock is released, so none of them runs while
            // holding it.
            getJwtRequests.forEach {
                withContext(Dispatchers.Main) {
                    it.success(jwt)
                }
            }
            manager.removeCurrentRequest()
        }
    }
}

/*
 * Finishes the current show-setup request and every ShowSetup still queued with one enabled
 * result. The current request's callback runs on the main thread first. Then, under the manager's
 * lock, queued ShowSetup entries are copied out and removed from the queue in one step. Each copy
 * gets the same result on the main thread after the lock is released, and the current request is
 * cleared last.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest.ShowSetup
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShowSetupEnableJob(
    private val manager: MFAManager,
    private val request: MFARequest,
    private val enabled: Boolean
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            ShowSetupCallbackJob(
                request = request,
                enabled = enabled
            ).run()
        }

        // Take every other queued setup request out of the queue and complete it with the same result.
        val setups = mutableListOf<ShowSetup>()
        manager.lock.withLock {
            manager.queue.forEach { request ->
                if (request is ShowSetup) {
                    setups.add(request)
                }
            }
            // Uses the same type test as the loop above, so exactly the collected entries leave
            // the queue.
            manager.queue.removeAll { ShowSetupFilter(it) }
        }
        setups.forEach { setup ->
            withContext(Dispatchers.Main) {
                ShowSetupSuccessJob(
                    setup = setup,
                    enabled = enabled
                ).run()
            }
        }

        manager.removeCurrentRequest()
    }
}

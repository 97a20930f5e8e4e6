/*
 * Completes a change-method request with success on the main thread, then removes it as the
 * manager's current request.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChangeMethodEnableJob(
    private val manager: MFAManager,
    private val request: MFARequest
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            ChangeMethodSuccessAction(request as MFARequest.ChangeMethod)()
        }
        // Runs only after the main-thread callback has returned, because withContext suspends
        // until its block finishes.
        manager.removeCurrentRequest()
    }
}

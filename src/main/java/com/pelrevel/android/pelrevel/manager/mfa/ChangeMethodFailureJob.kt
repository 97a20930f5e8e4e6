/*
 * Reports an error to a change-method request on the main thread and afterwards clears it as the
 * manager's current request.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChangeMethodFailureJob(
    private val manager: MFAManager,
    private val request: MFARequest,
    private val error: MFAError,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            ChangeMethodFailureCall(
                request = request ,
                error = error
            ).run()
        }
        // Runs back in the caller's context once the main-thread callback has finished, so the
        // request is cleared only after it has seen the error.
        manager.removeCurrentRequest()
    }
}

/*
 * Reports success to a SetupNewMethod request on the main thread from the manager's queue scope,
 * then clears the current request.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SetupNewMethodSuccessCallback(
    private val manager: MFAManager,
    private val request: MFAManager.MFARequest
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        manager.queueScope.launch {
            withContext(Dispatchers.Main) {
                (request as MFAManager.MFARequest.SetupNewMethod).success()
            }
            // Runs only after success returns, because withContext suspends until its main-thread
            // block ends.
            manager.removeCurrentRequest()
        }
    }

}

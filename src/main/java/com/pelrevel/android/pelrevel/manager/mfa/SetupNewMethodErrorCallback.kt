/*
 * Passes an MFA error to a SetupNewMethod request on the main thread from the manager's queue
 * scope, then clears the current request.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SetupNewMethodErrorCallback(
    private val manager: MFAManager,
    private val request: MFAManager.MFARequest
) : (MFAError) -> Unit {

    override fun invoke(error: MFAError) {
        manager.queueScope.launch {
            withContext(Dispatchers.Main) {
                (request as MFAManager.MFARequest.SetupNewMethod).failure(error)
            }
            // Runs only after failure returns, because withContext suspends until its block ends.
            manager.removeCurrentRequest()
        }
    }

}

/*
 * Forwards a failure for a change-method request into a ChangeMethodFailureJob launched on the
 * manager's queue scope, passing the error along unchanged.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest
import kotlinx.coroutines.launch

internal class ChangeMethodFailureHandler(
    private val manager: MFAManager,
    private val request: MFARequest,
) {
    operator fun invoke(error: MFAError) {
        manager.queueScope.launch {
            ChangeMethodFailureJob(
                manager = manager,
                request = request,
                error = error
            ).run()
        }
    }
}

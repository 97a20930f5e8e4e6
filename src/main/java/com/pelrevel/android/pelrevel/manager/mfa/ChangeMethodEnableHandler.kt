/*
 * Turns an enable callback for a change-method request into a ChangeMethodEnableJob launched on
 * the manager's queue scope, so this call returns before the job runs.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest
import kotlinx.coroutines.launch

internal class ChangeMethodEnableHandler(
    private val manager: MFAManager,
    private val request: MFARequest,
) {
    operator fun invoke(enabled: Boolean) {
        manager.queueScope.launch {
            ChangeMethodEnableJob(
                manager = manager,
                request = request
            ).run()
        }
    }
}

/*
 * Launches a ShowSetupEnableJob on the manager's queue scope carrying the enabled flag, so the
 * success path runs asynchronously from this call.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest
import kotlinx.coroutines.launch

internal class ShowSetupEnableHandler(
    private val manager: MFAManager,
    private val request: MFARequest,
) {
    operator fun invoke(enabled: Boolean) {
        manager.queueScope.launch {
            ShowSetupEnableJob(
                manager = manager,
                request = request,
                enabled = enabled
            ).run()
        }
    }
}

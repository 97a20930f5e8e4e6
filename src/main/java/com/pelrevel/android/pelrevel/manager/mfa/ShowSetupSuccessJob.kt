/*
 * Reports the enabled result to a request already typed as ShowSetup, so no cast is needed here.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest.ShowSetup

internal class ShowSetupSuccessJob(
    private val setup: ShowSetup,
    private val enabled: Boolean
) {
    fun run() {
        setup.success(enabled)
    }
}

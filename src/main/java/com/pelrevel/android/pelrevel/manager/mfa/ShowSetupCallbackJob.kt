/*
 * Passes the enabled flag to a show-setup request's success callback; a request that is not a
 * ShowSetup makes the cast throw.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest

internal class ShowSetupCallbackJob(
    private val request: MFARequest,
    private val enabled: Boolean
){
    fun run() {
        (request as MFARequest.ShowSetup).success(enabled)
    }
}

/*
 * Delivers an error to a show-setup request's failure callback; the request must be a ShowSetup or
 * the cast throws.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest

internal class ShowSetupFailureCall(
    private val request: MFARequest,
    private val error: MFAError
) {
    fun run() {
        (request as MFARequest.ShowSetup).failure(error)
    }
}

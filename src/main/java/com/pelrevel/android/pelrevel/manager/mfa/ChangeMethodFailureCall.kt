/*
 * Delivers the given error to a change-method request's failure callback; the request must be a
 * ChangeMethod or the cast throws.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest

internal class ChangeMethodFailureCall(
    private val request: MFARequest,
    private val error: MFAError
) {
    fun run() {
        (request as MFARequest.ChangeMethod).failure(error)
    }
}

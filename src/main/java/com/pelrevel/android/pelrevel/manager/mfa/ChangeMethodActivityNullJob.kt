/*
 * Fails a change-method request with the activity-is-null error, casting the request to
 * ChangeMethod, which throws if it is another kind.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest

internal class ChangeMethodActivityNullJob(
    private val request: MFARequest
) {
    fun run() {
        (request as MFARequest.ChangeMethod).failure(MFAError.ActivityIsNull)
    }
}

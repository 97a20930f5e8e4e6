/*
 * An account lock during code verification triggers a system reset; any other error reports
 * failure with no retry to the callback and drops the cached login.
 */
package com.pelrevel.android.pelrevel.manager

import com.pelrevel.android.pelrevel.manager.mfa.MFAError

class ShowMfaSetupErrorHandler(
    private val manager: ApplicationStateManager,
    private val callback: (success: Boolean, canRetry: Boolean) -> Unit
) : (MFAError) -> Unit {
    override fun invoke(error: MFAError) {
        if (error is MFAError.AccountLockedDuringCodeVerification) {
            manager.systemReset()
        } else {
            callback(false, false)
            CredentialManager.instance.cachedLogin = null
        }
    }
}

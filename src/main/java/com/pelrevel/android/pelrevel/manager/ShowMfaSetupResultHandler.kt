package com.pelrevel.android.pelrevel.manager

class ShowMfaSetupResultHandler(val manager: ApplicationStateManager,
                                val callback: (success: Boolean, canRetry: Boolean) -> Unit) : (Boolean) -> Unit {
    /**
     * canRetry is true only when setup did not finish; success reports the biometrics flag, not
     * isSetUp.
     */
    override fun invoke(isSetUp: Boolean) {
        if (isSetUp) {
            callback(manager.biometricsEnabledDuringSetup, false)
        } else {
            callback(manager.biometricsEnabledDuringSetup, true)
        }
        // Reset the setup flag and drop the cached login in either case.
        manager.biometricsEnabledDuringSetup = false
        CredentialManager.instance.cachedLogin = null
    }
}

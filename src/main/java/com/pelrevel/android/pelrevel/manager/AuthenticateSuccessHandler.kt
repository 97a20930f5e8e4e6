/*
 * Applies a successful login to shared state by storing the MFA setup flags and then resetting the
 * connection state.
 */
package com.pelrevel.android.pelrevel.manager

import com.pelrevel.android.pelrevel.manager.mfa.LoginResult

internal class AuthenticateSuccessHandler(
    private val stateManager: ApplicationStateManager
) : (LoginResult) -> Unit {

    override fun invoke(result: LoginResult) {
        // Comparing with true turns a null flag into false, and forcing implies required. For
        // example, prompt null and force true make both fields true.
        stateManager.mfaSetupRequired = result.userDetails.shouldPromptMfaSetup == true || result.userDetails.shouldForceMfaSetup == true
        stateManager.mfaSetupForced = result.userDetails.shouldForceMfaSetup == true
        stateManager.resetConnectionState()
    }
}

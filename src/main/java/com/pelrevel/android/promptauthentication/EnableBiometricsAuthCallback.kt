/*
 * Finishes enabling biometric login. After a successful prompt it serializes the supplied
 * credentials to JSON with the manager's Gson, stores them under the manager's key, and then
 * reports success. A negative-button cancel is reported as Canceled, other errors pass through
 * with their code, and a failed match is reported on its own.
 */
package com.pelrevel.android.promptauthentication

import androidx.biometric.BiometricPrompt

import com.pelrevel.android.ADTBiometricManagerContract
import com.pelrevel.android.ADTBiometricManagerV23
import com.pelrevel.android.BiometricCallbackResult
import com.pelrevel.android.usercredentials.UserCredentials

class EnableBiometricsAuthCallback(
    override val biometricManager: ADTBiometricManagerContract,
    override val listener: AuthCallbackListener,
    override val userCredentials: UserCredentials?
) : BiometricPrompt.AuthenticationCallback(), ADTPromptAuthCallback {

    private val cancelErrorCode: Int = BiometricPrompt.ERROR_NEGATIVE_BUTTON

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // Only the negative-button code counts as a cancel, so every other code, lockout included,
        // goes out as Error.
        if (errorCode == cancelErrorCode) {
            listener.onAuthFinished(BiometricCallbackResult.Canceled())
        } else {
            listener.onAuthFinished(BiometricCallbackResult.Error(errorCode, errString))
        }
    }

    override fun onAuthenticationFailed() {
        listener.onAuthFinished(BiometricCallbackResult.BiometricAuthFailError())
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        val userCredentials = this.userCredentials
        // With no credentials there is nothing to store, so success is reported as an error with
        // no code.
        if (userCredentials == null) {
            listener.onAuthFinished(
                BiometricCallbackResult.Error(
                    null,
                    "Argument errors"
                )
            )
            return
        }
        val jsonString = biometricManager.gson.toJson(userCredentials)
        // The credentials are stored before the listener hears of success, which puts them under
        // the same key that the login callback reads.
        biometricManager.persistence.persist(ADTBiometricManagerV23.KEY, jsonString)
        listener.onAuthFinished(
            BiometricCallbackResult.Success(userCredentials)
        )
    }
}

/*
 * Completes biometric login. On a successful prompt it reads the JSON stored under the manager's
 * key, parses it into BaseUserCredentials and reports those as success. Lockout codes map to
 * BiometricLockout, other errors pass through, and a failed match becomes an error without a code.
 */
package com.pelrevel.android.promptauthentication

import androidx.biometric.BiometricPrompt

import com.pelrevel.android.ADTBiometricManagerV23
import com.pelrevel.android.BiometricCallbackResult
import com.pelrevel.android.usercredentials.BaseUserCredentials
import com.pelrevel.android.usercredentials.UserCredentials

class LoginBiometricsAuthCallback(
    override val biometricManager: ADTBiometricManagerV23,
    override val listener: AuthCallbackListener
) : BiometricPrompt.AuthenticationCallback(), ADTPromptAuthCallback {

    /**
     * This is always null, because this callback reads stored credentials and does not supply
     * them.
     */
    override val userCredentials: UserCredentials? = null

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // Temporary and permanent lockout both collapse into one lockout result.
        if (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
            listener.onAuthFinished(BiometricCallbackResult.BiometricLockout())
        } else {
            listener.onAuthFinished(BiometricCallbackResult.Error(errorCode, errString))
        }
    }

    override fun onAuthenticationFailed() {
        listener.onAuthFinished(BiometricCallbackResult.Error(null, "Biometrics Failed"))
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        val userCredentials = try {
            val persistence = biometricManager.persistence
            // Any Throwable raised while reading or parsing is reported as SignatureError and
            // returns before success is reported.
            val jsonString = persistence.retrieve(ADTBiometricManagerV23.KEY, "")
            biometricManager.gson.fromJson(
                jsonString,
                BaseUserCredentials::class.java
            )
        } catch (e: Throwable) {
            listener.onAuthFinished(BiometricCallbackResult.SignatureError())
            return
        }
        listener.onAuthFinished(BiometricCallbackResult.Success(userCredentials))
    }
}

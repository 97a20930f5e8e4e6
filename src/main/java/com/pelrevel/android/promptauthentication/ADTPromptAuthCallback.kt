/*
 * Common shape of the biometric prompt callbacks: the manager they use, the listener they report
 * to, and optional credentials.
 */
package com.pelrevel.android.promptauthentication

import com.pelrevel.android.ADTBiometricManagerContract
import com.pelrevel.android.usercredentials.UserCredentials

interface ADTPromptAuthCallback {
    val biometricManager: ADTBiometricManagerContract
    val listener: AuthCallbackListener
    val userCredentials: UserCredentials?
}

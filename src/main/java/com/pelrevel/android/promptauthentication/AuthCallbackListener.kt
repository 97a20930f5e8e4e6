/*
 * Receives biometric prompt outcomes, with the user credentials carried in a successful result.
 */
package com.pelrevel.android.promptauthentication

import com.pelrevel.android.BiometricCallbackResult
import com.pelrevel.android.usercredentials.UserCredentials

interface AuthCallbackListener {
    fun onAuthFinished(result: BiometricCallbackResult<UserCredentials>)
}

package com.pelrevel.android

import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.pelrevel.android.persistence.PersistenceFacadeContract
import com.pelrevel.android.promptauthentication.AuthCallbackListener
import com.pelrevel.android.usercredentials.UserCredentials

/**
 * Biometric login: credentials are stored (as JSON in [persistence]) once the user confirms with a
 * biometric prompt, and given back after each later successful prompt.
 */
interface ADTBiometricManagerContract {
    val gson: Gson
    val persistence: PersistenceFacadeContract

    fun isBiometricsAvailable(): Boolean

    fun isEnabled(): Boolean

    fun enable(fragmentActivity: FragmentActivity, userCredentials: UserCredentials, listener: AuthCallbackListener)

    fun disable(onResult: (BiometricCallbackResult<Boolean>) -> Unit)

    fun authenticate(fragmentActivity: FragmentActivity, listener: AuthCallbackListener)
}

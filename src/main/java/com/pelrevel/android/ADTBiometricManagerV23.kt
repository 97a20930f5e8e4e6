package com.pelrevel.android

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.pelrevel.android.persistence.PersistenceFacadeContract
import com.pelrevel.android.promptauthentication.AuthCallbackListener
import com.pelrevel.android.promptauthentication.EnableBiometricsAuthCallback
import com.pelrevel.android.promptauthentication.LoginBiometricsAuthCallback
import com.pelrevel.android.usercredentials.UserCredentials

/**
 * Biometric manager over androidx.biometric (API 23 and later). The prompt itself is the device's.
 */
class ADTBiometricManagerV23(
    private val context: Context,
    override val persistence: PersistenceFacadeContract,
    override val gson: Gson = Gson()
) : ADTBiometricManagerContract {

    companion object {
        const val KEY = "adt_biometric_user_credentials"
    }

    override fun isBiometricsAvailable(): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
            BiometricManager.BIOMETRIC_SUCCESS

    override fun isEnabled(): Boolean = persistence.retrieve(KEY, "").isNotEmpty()

    override fun enable(fragmentActivity: FragmentActivity, userCredentials: UserCredentials, listener: AuthCallbackListener) {
        prompt(fragmentActivity, EnableBiometricsAuthCallback(this, listener, userCredentials))
    }

    override fun disable(onResult: (BiometricCallbackResult<Boolean>) -> Unit) {
        persistence.clear(KEY)
        onResult(BiometricCallbackResult.Success(true))
    }

    override fun authenticate(fragmentActivity: FragmentActivity, listener: AuthCallbackListener) {
        if (!isEnabled()) {
            listener.onAuthFinished(BiometricCallbackResult.InvalidKeyError())
            return
        }
        prompt(fragmentActivity, LoginBiometricsAuthCallback(this, listener))
    }

    private fun prompt(fragmentActivity: FragmentActivity, callback: BiometricPrompt.AuthenticationCallback) {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(fragmentActivity.applicationInfo.loadLabel(fragmentActivity.packageManager))
            .setNegativeButtonText(fragmentActivity.getString(android.R.string.cancel))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
            .build()
        BiometricPrompt(fragmentActivity, ContextCompat.getMainExecutor(fragmentActivity), callback)
            .authenticate(promptInfo)
    }
}

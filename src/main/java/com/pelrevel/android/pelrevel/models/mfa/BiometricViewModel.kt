/*
 * Wraps a biometric manager and a credential manager to enable, disable and log in with
 * biometrics. It keeps two things in permanent preferences: which username has biometrics on, and
 * how many times a biometrics dialog has been shown. Enable, disable and login results come back
 * through callbacks and are posted to three LiveData fields for observers. A successful enable
 * stores the current username and marks the dialog as shown twice; a successful login copies the
 * returned username into the credential manager. A disable callback or an invalid-key login clears
 * the stored username.
 */
package com.pelrevel.android.pelrevel.models.mfa

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pelrevel.android.ADTBiometric
import com.pelrevel.android.ADTBiometricManagerContract
import com.pelrevel.android.BiometricCallbackResult
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.mfa.CredentialManagerContract
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.persistence.PersistentUserCredentials
import com.pelrevel.android.promptauthentication.AuthCallbackListener
import com.pelrevel.android.usercredentials.UserCredentials

import timber.log.Timber

class BiometricViewModel(
        private val permanentPreferenceProvider: PermanentPreferenceProvider,
        private val credentialManager: CredentialManagerContract = CredentialManager.instance,
        private val biometricManager: ADTBiometricManagerContract = ADTBiometric.biometricManager ?: throw IllegalStateException("ADTBiometric.initialize must be called first")
) : ViewModel(), BiometricViewModelContract {

    /**
     * Written with postValue so the callbacks can deliver results from any thread.
     */
    override val biometricLoginResult = MutableLiveData<BiometricCallbackResult<UserCredentials>>()
    override val biometricEnableResult = MutableLiveData<BiometricCallbackResult<UserCredentials>>()
    override val biometricDisableResult = MutableLiveData<BiometricCallbackResult<Boolean>>()

    companion object {
        // Values stored under "biometrics_dialog_shown". The counter moves only from 0 to 1 to 2.
        private const val DIALOG_NOT_SHOWN = 0
        private const val DIALOG_SHOWN_ONCE = 1
        private const val DIALOG_SHOWN_TWICE = 2
    }

    /**
     * An empty string means no user currently has biometrics enabled.
     */
    override val currentBiometricUser: String
        get() = permanentPreferenceProvider.getString("biometric_current_user", "")

    /** returns TRUE if biometrics are available on the device */
    override fun isBiometricsAvailableOnDevice(): Boolean {
        return biometricManager.isBiometricsAvailable()
    }

    override fun isBiometricsEnabledByUser(): Boolean {
        return biometricManager.isEnabled()
    }

    /** check whether the current user is the one who
     * has biometrics enabled
     *  */
    override fun isCurrentUserBiometricsEnabled(): Boolean {
        // Compares without case, so "Alice" and "alice" count as the same user.
        return currentBiometricUser.equals(credentialManager.username, ignoreCase = true)
    }

    override fun hasBiometricDialogBeenShownTwice(): Boolean {
        return permanentPreferenceProvider
                .getInt("biometrics_dialog_shown", DIALOG_NOT_SHOWN) ==
                DIALOG_SHOWN_TWICE
    }

    override fun setBiometricDialogShown() {
        // Advances the counter by one step. A stored value of 2, or any value other than 0 or 1,
        // is left unchanged.
        when (permanentPreferenceProvider.getInt(
                "biometrics_dialog_shown",
                DIALOG_NOT_SHOWN)) {
            DIALOG_NOT_SHOWN -> {
                // this is the first time it is shown
                permanentPreferenceProvider.putInt(
                        "biometrics_dialog_shown",
                        DIALOG_SHOWN_ONCE)
            }
            DIALOG_SHOWN_ONCE -> {
                // this is the second time it is shown
                permanentPreferenceProvider.putInt(
                        "biometrics_dialog_shown",
                        DIALOG_SHOWN_TWICE)
            }
        }
    }

    private fun forceSetBiometricDialogShown() {
        // Jumps straight to 2, whatever the current count, so hasBiometricDialogBeenShownTwice
        // returns true afterwards.
        permanentPreferenceProvider.putInt("biometrics_dialog_shown", DIALOG_SHOWN_TWICE)
    }

    /**
     *  Enables biometrics for the current user, or disables them, and posts the result to the LiveData.
     */
    override fun setBiometricsEnabledByUser(fragmentActivity: FragmentActivity, isBiometricsAllowed: Boolean) {
        if (isBiometricsAllowed) {
            val authenticationCredentials = PersistentUserCredentials(credentialManager.username)
            // The result is posted for every outcome. The user and dialog state are saved only on
            // Success.
            biometricManager.enable(
                    fragmentActivity,
                    authenticationCredentials,
                    object: AuthCallbackListener {
                        override fun onAuthFinished(result: BiometricCallbackResult<UserCredentials>) {
                            biometricEnableResult.postValue(result)
                            if (result is BiometricCallbackResult.Success) {
                                setBiometricCurrentUser()
                                forceSetBiometricDialogShown()
                            }
                        }
                    }
            )
        } else {
            biometricManager.disable {
                // Clears the stored user before posting, so observers see that state already
                // removed.
                removeBiometricCurrentUser()
                biometricDisableResult.postValue(it)
            }
        }
    }

    override fun disableBiometrics() {
        // Same clearing as the disable path above, but no result is posted to any LiveData.
        biometricManager.disable { removeBiometricCurrentUser() }
    }

    override fun loginWithBiometrics(fragmentActivity: FragmentActivity) {
        biometricManager.authenticate(fragmentActivity, object: AuthCallbackListener {
            override fun onAuthFinished(result: BiometricCallbackResult<UserCredentials>) {
                // Posted before the branching, so observers receive every outcome, including the
                // ones that are only logged below.
                biometricLoginResult.postValue(result)
                if (result is BiometricCallbackResult. Success) {
                    setCurrentUser(result.data.username)
                } else if (result is BiometricCallbackResult.InvalidKeyError) {
                    // An invalid key turns biometrics off and forgets the enabled user.
                    biometricManager.disable { removeBiometricCurrentUser() }
                } else {
                    Timber.e("unknown result status : $result")
                }
            }
        })
    }

    @VisibleForTesting
    fun setBiometricCurrentUser() {
        permanentPreferenceProvider.putString(
                "biometric_current_user",
                credentialManager.username
        )
    }

    private fun setCurrentUser(username: String) {
        // Makes the username returned by a successful login the active user in the credential
        // manager.
        credentialManager.username = username
    }

    private fun removeBiometricCurrentUser() {
        permanentPreferenceProvider.remove("biometric_current_user")
    }

    class BiometricViewModelFactory(
            private val permanentPreferenceProvider: PermanentPreferenceProvider
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only the preference provider is passed, so the other dependencies take their
            // defaults. The cast is not checked against modelClass.
            return BiometricViewModel(permanentPreferenceProvider = permanentPreferenceProvider) as T
        }
    }
}

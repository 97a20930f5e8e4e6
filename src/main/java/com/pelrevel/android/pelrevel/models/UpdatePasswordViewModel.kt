/*
 * Runs a password change through the MFA manager on the IO dispatcher and reports the outcome in
 * one LiveData, which observers see as Loading, Success or Error. Both public entry points feed
 * the private changePassword path. updatePassword takes the user's current password.
 * updatePasswordForNewUser uses the secret from the cached login as the current password. Only
 * that second path, on success, clears the must-change flag and the cached login and then logs in
 * again with the new password. The nested factory exists because SystemStatusProvider has no
 * default value.
 */
package com.pelrevel.android.pelrevel.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.models.mfa.CoroutineDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdatePasswordViewModel(
    private val systemsProvider: SystemStatusProvider,
    private val mfaManager: MFAManager = MFAManager.getInstance(),
    private val applicationStateManager: ApplicationStateManager = ApplicationStateManager.sharedInstance,
    private val credentialManager: CredentialManager = CredentialManager.instance,
    private val coroutineDispatchers: CoroutineDispatchers = CoroutineDispatchers()
): ViewModel(), UpdatePasswordViewModelContract {

    /**
     * Shared by both entry points. Loading is assigned directly on the caller's thread, while the
     * callback's results use postValue, because they may arrive on the IO thread.
     */
    override val isPasswordChanged: MutableLiveData<NetworkResponse<Boolean>> = MutableLiveData()

    private fun changePassword(shouldUpdateUserStatus: Boolean,
                                currentPassword: String,
                                newPassword: String,
                                confirmPassword: String) {
        // viewModelScope cancels this coroutine when the ViewModel is cleared.
        viewModelScope.launch {
            // Move the network request to a different thread
            withContext(coroutineDispatchers.io) {
                mfaManager.updatePassword(
                    currentPassword,
                    newPassword,
                    confirmPassword,
                    { b: Boolean, e: Throwable? ->
                        if (b) {
                            handleUpdatePasswordSuccess(shouldUpdateUserStatus, newPassword)
                        } else {
                            // The callback's throwable may be null, so the wrapped
                            // IllegalStateException may have no cause.
                            isPasswordChanged.postValue(NetworkResponse.Error(IllegalStateException(e)))
                        }
                    })
            }
        }
    }

    /**
     * Called from the MFA callback, possibly off the main thread, which is why the result goes
     * through postValue.
     */
    private fun handleUpdatePasswordSuccess(shouldUpdateUserStatus: Boolean, newPassword: String) {
        // True only from updatePasswordForNewUser. The order matters: the temporary login is
        // dropped before signing in with the stored username and the new password.
        if (shouldUpdateUserStatus) {
            systemsProvider.setMustChangePassword(false)
            credentialManager.cachedLogin = null
            applicationStateManager.loginWithPassword(credentialManager.username, newPassword)
        }

        // Success is posted only after loginWithPassword has been called.
        isPasswordChanged.postValue(NetworkResponse.Success(true))
        return
    }

    override fun updatePassword(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String) {
        // Uses value rather than postValue, so this method must run on the main thread.
        isPasswordChanged.value = NetworkResponse.Loading()
        changePassword(false, currentPassword, newPassword, confirmPassword)
    }

    override fun updatePasswordForNewUser(newPassword: String,
                                          confirmPassword: String ) {
        val temporaryCredentials = credentialManager.cachedLogin

        // This path never sets Loading. A missing cached login yields an Error at once and makes
        // no network call.
        if (temporaryCredentials == null) {
            isPasswordChanged.value = NetworkResponse.Error(IllegalStateException("Temporary Password Credentials are not found"))
            return
        }
        // The temporary secret acts as the current password, and true selects the re-login step on
        // success.
        changePassword(true, temporaryCredentials.secret, newPassword, confirmPassword)
    }

    /**
     * Whatever modelClass is requested, create always returns an UpdatePasswordViewModel that uses
     * the default managers and dispatchers.
     */
    class UpdatePasswordViewModelFactory(private val systemsProvider: SystemStatusProvider) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return UpdatePasswordViewModel(systemsProvider) as T
        }
    }

}

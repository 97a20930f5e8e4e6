/*
 * Changes the username through the MFA manager on the IO dispatcher and reports the outcome in
 * isUsernameChanged. The caller first sees Loading, then Success or Error from the callback. On
 * success it posts Success and then calls logout on the application state manager. On failure it
 * wraps the callback's throwable in an IllegalStateException.
 */
package com.pelrevel.android.pelrevel.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.models.mfa.CoroutineDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateUsernameViewModel(
    private val mfaManager: MFAManager = MFAManager.getInstance(),
    private val credentialManager: CredentialManager = CredentialManager.instance,
    private val applicationStateManager: ApplicationStateManager = ApplicationStateManager.sharedInstance,
    private val coroutineDispatchers: CoroutineDispatchers = CoroutineDispatchers()
): ViewModel(), UpdateUsernameContract {

    /**
     * Read from the credential manager on every access and never cached here.
     */
    override val username: String
        get() = credentialManager.username

    override val isUsernameChanged: MutableLiveData<NetworkResponse<Boolean>> = MutableLiveData()


    override fun updateUsername(password: String, newUsername: String) {
        // Assigned with value, so updateUsername must be called on the main thread. Results from
        // the callback use postValue.
        isUsernameChanged.value = NetworkResponse.Loading()
        viewModelScope.launch {
            withContext(coroutineDispatchers.io) {
                mfaManager.updateUsername(password, newUsername, { b: Boolean, e: Throwable? ->
                    if (b) {
                        // Success is queued with postValue before logout is called, so logout
                        // begins before observers receive it.
                        isUsernameChanged.postValue(NetworkResponse.Success(b))
                        applicationStateManager.logout()
                    } else {
                        // The throwable may be null, so the error may carry no cause.
                        isUsernameChanged.postValue(NetworkResponse.Error(IllegalStateException(e)))
                    }

                })
            }
        }
    }
}

/*
 * Runs account deletion for the profile screen and reports it through LiveData as NetworkResponse
 * values. deleteAccount sets Loading, then on the io dispatcher calls
 * syncDeviceRegistration(false). Only if that succeeds are the FCM preferences cleared and MFA
 * deletion requested, and each outcome ends as a Success holding a string resource id or as an
 * Error. logoutAccount flags the deletion in application state, then logs out.
 */
package com.pelrevel.android.pelrevel.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.ApplicationStateManagerContract
import com.pelrevel.android.pelrevel.manager.PushNotificationManager
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.models.mfa.CoroutineDispatchers
import com.pelrevel.android.pelrevel.settings.FcmRegisteredDeviceProvider
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.phone.R

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyProfileViewModel(
    private val mfaManager: MFAManager = MFAManager.getInstance(),
    private val applicationStateManager: ApplicationStateManagerContract = ApplicationStateManager,
    private val coroutineDispatchers: CoroutineDispatchers = CoroutineDispatchers(),
    private val pushNotificationManager: PushNotificationManager = PushNotificationManager.instance,
    private val fcmPreferenceProvider: FcmRegisteredDeviceProvider,
    private val permanentPreferenceProvider: PermanentPreferenceProvider
) : ViewModel() {

    private val _deleteAccountResponse =
        MutableLiveData<NetworkResponse<Int>>()
    val deleteAccountResponse: MutableLiveData<NetworkResponse<Int>> = _deleteAccountResponse

    fun deleteAccount() {
        // Assigned with value, so deleteAccount must be called on the main thread; the later
        // results use postValue, which accepts calls from any thread.
        _deleteAccountResponse.value = NetworkResponse.Loading()
        viewModelScope.launch {
            withContext(coroutineDispatchers.io) {
                // Deletion goes ahead only when this callback reports success; otherwise an Error
                // is posted and neither MFA deletion nor any clearing happens.
                pushNotificationManager.syncDeviceRegistration(false) { success, errorMessage ->
                    if (success) {
                        fcmPreferenceProvider.clear()
                        mfaManager.deleteAccount { isAccountDeleted, throwable ->
                            if (isAccountDeleted) {
                                // Permanent preferences are cleared only once deletion is
                                // reported, while the FCM preferences were already cleared before
                                // the deletion request.
                                permanentPreferenceProvider.clear()
                                _deleteAccountResponse.postValue(NetworkResponse.Success(
                                    R.string.delete_account_success))
                            } else {
                                _deleteAccountResponse.postValue(NetworkResponse.Error(
                                    IllegalStateException(throwable)))
                            }
                        }
                    } else {
                        // There is no cause to wrap here, so an empty Throwable is used and
                        // errorMessage is carried in the Error's data slot.
                        _deleteAccountResponse.postValue(
                            NetworkResponse.Error(IllegalStateException(Throwable()), errorMessage)
                        )
                    }
                }
            }
        }
    }

    fun logoutAccount(){
        // The flag is set before logout() so that it is already in place while logout runs.
        applicationStateManager.isAccountDeleted = true
        applicationStateManager.logout()
    }
}

/*
 * Removes a verification method through the MFA manager and reports the outcome on a LiveData. The
 * removal is launched in the view model's scope and switched to the io dispatcher. The manager's
 * success callback posts Success(true), and its failure callback posts an Error unless the user
 * cancelled.
 */
package com.pelrevel.android.pelrevel.models.mfa

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.models.NetworkResponse

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MFAEditMethodViewModel(
        private val mfaManager: MFAManager = MFAManager.getInstance(),
        private val coroutineDispatchers: CoroutineDispatchers = CoroutineDispatchers()
) : ViewModel(), MFAEditMethodViewModelContract {

    private val isMethodRemoved: MutableLiveData<NetworkResponse<Boolean>> = MutableLiveData()
    override fun isMethodRemoved(): MutableLiveData<NetworkResponse<Boolean>> {
        return isMethodRemoved
    }

    override fun removeMFAMethod(activity: FragmentActivity, method: VerificationMethod) {
        viewModelScope.launch {
            withContext(coroutineDispatchers.io) {
                mfaManager.removeVerifiedMethod(activity, method, {
                    // postValue is used because this callback may run off the main thread, and it
                    // is safe to call from any thread.
                    isMethodRemoved().postValue(NetworkResponse.Success(true))
                }, {
                    // A user cancellation is not reported as an error
                    if (it != MFAError.UserCancel)
                        // Every failure other than a cancellation gets the same generic Error, so
                        // observers never see which MFAError occurred.
                        isMethodRemoved().postValue(NetworkResponse.Error(IllegalStateException("Could not remove MFA Method")))
                })
            }
        }
    }

}

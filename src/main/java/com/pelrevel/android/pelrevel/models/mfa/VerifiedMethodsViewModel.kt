/*
 * Loads the verified MFA options into mfaMethods, which observers read as Loading, then Success
 * with the manager's list or Error. The fetch runs the manager call on the injected IO dispatcher
 * inside viewModelScope, so clearing the view model cancels the coroutine.
 */
package com.pelrevel.android.pelrevel.models.mfa

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelderix.core.authentikate.models.MFAOption
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.models.NetworkResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerifiedMethodsViewModel(
    private val mfaManager: MFAManager = MFAManager.getInstance(),
    private val coroutineDispatchers: CoroutineDispatchers = CoroutineDispatchers()
) : ViewModel(), VerifiedMethodsViewModelContract {

    override val mfaMethods: MutableLiveData<NetworkResponse<List<MFAOption>>> = MutableLiveData()

    override fun fetchCurrentVerificationList() {
        // setValue, so this must be called on the main thread; observers see Loading at once,
        // before the async result arrives.
        mfaMethods.value = NetworkResponse.Loading()
        viewModelScope.launch {
            withContext(coroutineDispatchers.io) {
                mfaManager.getVerifiedMethods({
                    mfaMethods.postValue(NetworkResponse.Success(it))
                }, {
                    // The failure callback's arguments are ignored; every failure surfaces as the
                    // same IllegalArgumentException.
                    mfaMethods.postValue(NetworkResponse.Error(IllegalArgumentException("MFAOptions is null")))
                })
            }
        }
    }
}

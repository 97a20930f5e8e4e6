/*
 * Loads the user's trusted devices through the MFA manager and exposes them as a LiveData of
 * NetworkResponse. fetchTrustedDevicesList first sets Loading and then queries the manager on the
 * io dispatcher. The manager's callbacks post either Success with the list or an Error.
 */
package com.pelrevel.android.pelrevel.models.mfa

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelderix.core.authentikate.models.TrustedDevices
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.models.NetworkResponse

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrustedDevicesViewModel(
        private val mfaManager: MFAManager = MFAManager.getInstance(),
        private val coroutineDispatchers: CoroutineDispatchers = CoroutineDispatchers()
) : ViewModel(), TrustedDevicesViewModelContract {

    private val deviceList: MutableLiveData<NetworkResponse<List<TrustedDevices.Device>>> = MutableLiveData()
    override fun getDeviceList(): MutableLiveData<NetworkResponse<List<TrustedDevices.Device>>> {
        return deviceList
    }

    override fun fetchTrustedDevicesList() {
        // Setting value directly only works from the main thread, so this method must be called
        // there. The later result replaces Loading through postValue.
        deviceList.value = NetworkResponse.Loading()
        viewModelScope.launch {
            withContext(coroutineDispatchers.io) {
                mfaManager.getTrustedDevices({
                    // The success callback of getTrustedDevices carries the device list.
                    getDeviceList().postValue(NetworkResponse.Success(it))
                }, {
                    // The failure argument is ignored, so every failure is reported as this same
                    // error.
                    getDeviceList().postValue(NetworkResponse.Error(IllegalArgumentException("Device list is null")))
                })
            }
        }
    }

}

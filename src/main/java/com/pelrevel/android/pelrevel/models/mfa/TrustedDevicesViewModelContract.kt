/*
 * Contract for the trusted-devices view model: fetchTrustedDevicesList starts a load whose result
 * appears on the LiveData returned by getDeviceList.
 */
package com.pelrevel.android.pelrevel.models.mfa

import androidx.lifecycle.MutableLiveData

import com.pelderix.core.authentikate.models.TrustedDevices
import com.pelrevel.android.pelrevel.models.NetworkResponse

interface TrustedDevicesViewModelContract {
    fun fetchTrustedDevicesList()
    fun getDeviceList(): MutableLiveData<NetworkResponse<List<TrustedDevices.Device>>>
}

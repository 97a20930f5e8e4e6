/*
 * Declares the trusted-device edits a view model offers, removing and renaming by deviceId, with
 * outcomes exposed through the single trustedDeviceState holder rather than through return values.
 */
package com.pelrevel.android.pelrevel.models.mfa

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.pelrevel.android.pelrevel.models.NetworkResponse

interface EditTrustedDeviceViewModelContract {
    fun removeTrustedDevice(
        activity: FragmentActivity,
        deviceId: String
    )

    val trustedDeviceState: MutableLiveData<NetworkResponse<EditDeviceState>>
    fun renameTrustedDevice(
        activity: FragmentActivity,
        deviceId: String,
        friendlyName: String
    )
}

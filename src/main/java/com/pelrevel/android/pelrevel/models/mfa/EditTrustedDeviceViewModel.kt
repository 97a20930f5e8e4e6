/*
 * Removes and renames trusted devices through MFAManager and reports each outcome in
 * trustedDeviceState. Each call launches in viewModelScope, switches to the IO dispatcher and
 * hands MFAManager a success callback and a failure callback. The callbacks post a Success or an
 * Error tagged with the kind of edit. A failure equal to MFAError.UserCancel posts nothing, so
 * observers see no change when the user cancels.
 */
package com.pelrevel.android.pelrevel.models.mfa

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.models.NetworkResponse

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditTrustedDeviceViewModel(
    internal val mfaManager: MFAManager = MFAManager.getInstance(),
    private val coroutineDispatchers: CoroutineDispatchers = CoroutineDispatchers()
) : ViewModel(), EditTrustedDeviceViewModelContract {
    /**
     * Both operations share this one holder, so an observer reads the EditDeviceState inside the
     * response to tell which edit finished; success and error responses both carry it.
     */
    override val trustedDeviceState = MutableLiveData<NetworkResponse<EditDeviceState>>()

    override fun removeTrustedDevice(
        activity: FragmentActivity,
        deviceId: String
    ) {
        viewModelScope.launch {
            // The callbacks use postValue, which works from any thread, because they may fire on
            // the IO dispatcher or on whatever thread MFAManager calls them from.
            withContext(coroutineDispatchers.io) {
                mfaManager.removeTrustedDevice(
                    activity,
                    deviceId,
                    {
                        trustedDeviceState.postValue(NetworkResponse.Success(EditDeviceState.DEVICE_REMOVED))
                    },
                    {
                        // A user cancellation is not reported; any other MFAError becomes an Error
                        // carrying a fixed message.
                        if (it != MFAError.UserCancel) {
                            trustedDeviceState.postValue(
                                NetworkResponse.Error(
                                    IllegalStateException("Could not remove trusted device"),
                                    EditDeviceState.DEVICE_REMOVED
                                )
                            )
                        }
                    }
                )
            }
        }
    }

    override fun renameTrustedDevice(
        activity: FragmentActivity,
        deviceId: String,
        friendlyName: String
    ) {
        viewModelScope.launch {
            withContext(coroutineDispatchers.io) {
                mfaManager.renameTrustedDevice(
                    activity,
                    deviceId,
                    friendlyName,
                    {
                        trustedDeviceState.postValue(NetworkResponse.Success(EditDeviceState.DEVICE_RENAMED))
                    },
                    {
                        if (it != MFAError.UserCancel) {
                            trustedDeviceState.postValue(
                                NetworkResponse.Error(
                                    IllegalStateException("Could not rename trusted device"),
                                    EditDeviceState.DEVICE_RENAMED
                                )
                            )
                        }
                    }
                )
            }
        }
    }
}

package com.pelrevel.android.pelrevel.models.add_device

import androidx.lifecycle.ViewModel

class DeviceSetupViewModel : ViewModel() {
    /**
     * -1 means no device id has been set yet.
     */
    var deviceId: Long = -1L
    /**
     * Stays Unknown until a device type is chosen.
     */
    var device: DeviceType = DeviceType.Unknown
}

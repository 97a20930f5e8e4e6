package com.pelrevel.android.pelrevel.models.add_device

import androidx.lifecycle.MutableLiveData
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

    /**
     * True when the flow changes a device that is already set up, rather than adding one.
     */
    var isUpdate: Boolean = false

    /**
     * Navigation asked for by a step that holds no host reference: the pair of destination ids
     * (from, to), or (0, 0) for up. The hosting activity observes it.
     */
    val navigation = MutableLiveData<Pair<Int, Int>>()

    fun navigate(fromId: Int, toId: Int) {
        navigation.value = Pair(fromId, toId)
    }

    fun navigateUp() {
        navigation.value = Pair(0, 0)
    }
}

package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.database.DeviceType

/**
 * A NewDeviceAvailable is fired when a new device is available
 */
class NewDeviceAvailableEvent(
    /**
     * The Id of the device
     */
    var deviceId: Long,
    /**
     * A [deviceType] represents the kind of device that we receive in the current object
     */
    var deviceType: DeviceType
    ) {

    private var isInitialized = true

    /**
     * equals is not overridden, so two events with the same id and type are still unequal.
     */
    override fun toString() = "DeviceConfigStartEvent: deviceType=$deviceType, deviceId=$deviceId"
}

/*
 * Contract for a device with a mutable battery level and a flag saying whether a battery is
 * required.
 */
package com.pelrevel.android.pelrevel.interfaces

interface BatteryDevice {
    var batteryLevel: Int
    val isBatteryRequired: Boolean
}

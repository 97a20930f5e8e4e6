package com.pelrevel.android.pelrevel.interfaces

/**
 * Level is a plain Int, and no range is enforced here.
 */
interface BatteryDevice {
    fun getBatteryLevel(): Int
    fun setBatteryLevel(value: Int)
    val isBatteryRequired: Boolean
}

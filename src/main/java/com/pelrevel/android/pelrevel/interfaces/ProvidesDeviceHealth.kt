/*
 * Read-only view of a device's identity, type, health state and tamper, jam and trouble flags,
 * together with the icon, text and colour values used to display any problem.
 */
package com.pelrevel.android.pelrevel.interfaces

import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.utils.DeviceInfo

interface ProvidesDeviceHealth {
    val id: Long
    val name: String
    val health: DeviceInfo.Health
    val type: Int
    val deviceType: DeviceType
    val isTampered: Boolean
    val isJammed: Boolean
    val isTroubled: Boolean
    val deviceIconId: Int
    val problemIconId: Int
    val problemText: String
    val textColorResId: Int
}

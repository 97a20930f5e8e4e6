/*
 * Declares the HA toggle-device store. It combines CommonProvider operations with loosely typed
 * Any parameters and adds lookup by name, lists per device kind and a count by device type.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.content.ContentValues

import com.pelrevel.android.pelrevel.models.ha.Dimmer
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.models.ha.HADeviceTypeEnum
import com.pelrevel.android.pelrevel.models.ha.HaSensor
import com.pelrevel.android.pelrevel.models.ha.Light
import com.pelrevel.android.pelrevel.models.ha.Lock
import com.pelrevel.android.pelrevel.models.ha.Switch

interface HAToggleDeviceProvider : CommonProvider<Any?, Any?, Any> {
    fun findByName(name: String): HADevice?
    fun findSensors(): List<HaSensor?>
    fun findLights(): List<Light>
    fun findSwitches(): List<Switch?>
    fun findDimmers(): List<Dimmer?>
    fun findLocks(): List<Lock>
    /**
     * Accepts any number of HADeviceTypeEnum values and returns the count as a Long.
     */
    fun getCount(vararg haDeviceTypeEnums: HADeviceTypeEnum): Long
}

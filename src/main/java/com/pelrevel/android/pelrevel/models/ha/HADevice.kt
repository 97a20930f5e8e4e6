/*
 * Open concrete BaseHADevice. copy() builds a new HADevice through the copy constructor and
 * returns it with an unchecked cast.
 */
package com.pelrevel.android.pelrevel.models.ha

import com.pelrevel.android.pelrevel.models.DataModel

open class HADevice : BaseHADevice {
    constructor(deviceId: Long) : super(deviceId)
    constructor(haDevice: HADevice) : super(haDevice)

    override fun <T : DataModel> copy(): T {
        return HADevice(this) as T
    }
}

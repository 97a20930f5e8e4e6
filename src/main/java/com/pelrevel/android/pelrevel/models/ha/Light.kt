/*
 * Light device whose copy() returns a new Light built from itself.
 */
package com.pelrevel.android.pelrevel.models.ha

import com.pelrevel.android.pelrevel.models.DataModel

open class Light(haDevice: HADevice) : HADevice(haDevice) {

    override fun <T : DataModel> copy(): T {
        return Light(this) as T
    }
}

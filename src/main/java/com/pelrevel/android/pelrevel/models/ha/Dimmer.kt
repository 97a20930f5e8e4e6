/*
 * Light subtype whose copy() returns a new Dimmer built from this instance.
 */
package com.pelrevel.android.pelrevel.models.ha

import com.pelrevel.android.pelrevel.models.DataModel

class Dimmer(haDevice: HADevice) : Light(haDevice) {

    override fun <T : DataModel> copy(): T {
        return Dimmer(this) as T
    }
}

/*
 * A device of no specific kind that can carry humidity and temperature readings under the JSON
 * keys named in its companion, with UNKNOWN_VALUE meaning not set.
 */
package com.pelrevel.android.pelrevel.models.ha

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.DataModel

class Unknown : HADevice {

    @SerializedName(HUMIDITY)
    var humidity: Int = UNKNOWN_VALUE


    @SerializedName(TEMPERATURE)
    var temperature: Int = UNKNOWN_VALUE


    companion object {
        const val UNKNOWN_VALUE = -1
        const val HUMIDITY = "humidity"
        const val TEMPERATURE = "temperature"
    }

    constructor(haDevice: HADevice): super(haDevice)  {}

    /**
     * Both flags are fixed at false whatever the readings hold.
     */
    val isHumiditySupported: Boolean = false
    val isTemperatureSupported: Boolean = false

    override fun <T : DataModel> copy(): T {
        // The constructor leaves both readings at UNKNOWN_VALUE, so they are copied over
        // afterwards.
        val newObj = Unknown(this)
        newObj.humidity = humidity
        newObj.temperature = temperature
        return newObj as T
    }

}

/*
 * One thermostat set point in serialized form: type is the code that Thermostat maps to an
 * operating mode, and precision, scale, major and minor are the fields setSetPoint copies.
 */
package com.pelrevel.android.pelrevel.models.ha

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ThermostatSetPoint (
    var deviceId: Long = 0,

    @SerializedName("type")
    var type: Int = 0,

    @SerializedName("precision")
    var precision: Int = 0,

    @SerializedName("scale")
    var scale: Int = 0,

    @SerializedName("major")
    var major: Int = 0,

    @SerializedName("minor")
    var minor: Int = 0
    ): Serializable

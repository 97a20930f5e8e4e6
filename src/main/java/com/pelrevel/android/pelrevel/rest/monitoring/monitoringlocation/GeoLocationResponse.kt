/*
 * Gson model for a geo location reply: a missing geoLocation object stays null, while missing
 * coordinates inside it default to 0.0.
 */
package com.pelrevel.android.pelrevel.rest.monitoring.monitoringlocation

import com.google.gson.annotations.SerializedName

data class GeoLocationResponse(
        @SerializedName("geoLocation")
        val geoLocation: GeoLocation? = null) {

    data class GeoLocation(
            @SerializedName("latitude")
            var latitude: Double = 0.toDouble(),
            @SerializedName("longitude")
            var longitude: Double = 0.toDouble())
}

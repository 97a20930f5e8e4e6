/*
 * Gson model for the location list; locationList keeps its empty default when the JSON lacks the
 * field.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.Location

class LocationListResponse {
    @SerializedName("locationList")
    var locationList: List<Location> = emptyList()
}

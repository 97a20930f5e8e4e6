/*
 * Serializable meter reading with a type code, unit, rate and numeric value, mapped by the same
 * field names for both Gson and Jackson.
 */
package com.pelrevel.android.pelrevel.models.ha

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Jackson skips unknown JSON fields instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Meter(@field:SerializedName("type")
                 var type: Int = 0,

                 @field:SerializedName("unit")
                 var unit: String? = null,

                 @field:SerializedName("rate")
                 var rate: String? = null,

                 @field:SerializedName("value")
                 var value: Double = 0.toDouble()) : Serializable

package com.pelrevel.android.pelrevel.models.ha

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * Unknown JSON properties are ignored during deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class EndpointStatus(@param:JsonProperty(value = "basicStatus") val basicStatus: Int,
                          @param:JsonProperty(value = "endpoint") val endpoint: Int,
                          @param:JsonProperty(value = "meter") private val meters: List<Meter>?
) : Serializable {
    /**
     * Only the first meter is kept; a null or empty list gives null.
     */
    val meter: Meter? = meters?.firstOrNull()
}

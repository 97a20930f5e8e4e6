/*
 * Defines an event record read from JSON. Because it is a data class, equals, hashCode, copy and
 * toString are generated from the constructor properties, and the computed compositeId is not part
 * of them. The five auxData strings default to "" when the constructor is called without them.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class EventTransport @JsonCreator constructor(
    @param:JsonProperty("id")
    val id: Long?,
    @param:JsonProperty("eventTypeId")
    val typeId: Int,
    @param:JsonProperty("utc")
    val utcTime: Long,
    @param:JsonProperty("auxData")
    val auxData: String = "",
    @param:JsonProperty("auxData2")
    val auxData2: String = "",
    @param:JsonProperty("auxData3")
    val auxData3: String = "",
    @param:JsonProperty("auxData4")
    val auxData4: String = "",
    @param:JsonProperty("auxData5")
    val auxData5: String = "",
    @param:JsonProperty("iconId")
    val iconId: Int
) {
    // Type id and UTC time joined as decimal digits
    val compositeId: Long
        get() {
            // For example, typeId=12 and utcTime=1600 give "121600", which becomes 121600. A
            // negative utcTime puts a minus sign in the middle of the string, and too many digits
            // exceed the Long range; in both cases toLong throws NumberFormatException.
            return ("" + typeId + utcTime).toLong()
        }
}

/*
 * Carries the response to one device's control request, tied to that request by requestId. Jackson
 * builds it through the annotated constructor.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

/**
 * Names the wrapper key that is used when the mapper wraps or unwraps root values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("haControlResponse")
class HaControlResponseMessage @JsonCreator constructor(
    @JsonProperty("deviceId") val deviceId: Int,
    @JsonProperty("duration") val duration: Int,
    @JsonProperty("requestId") val requestId: String,
    @JsonProperty("status") val status: Int,
) : BaseMessage() {

    override val messageType = MessageType.HA_CONTROL_RESPONSE

    /**
     * The log text is fixed and includes none of the fields, so ids and status values stay out of
     * logs.
     */
    override fun toLogString(): String = "HA Control Response"
}

/*
 * A push message carrying the results of a camera wireless survey, built by Jackson through the
 * annotated creator constructor. Missing fields get defaults: an empty requestId for the
 * acknowledged-message base, returnCode 0, and an empty result list. Consumers therefore never see
 * null for these values.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedMessage

/**
 * Unknown JSON properties are skipped instead of failing deserialization. The root name takes
 * effect only when the mapper unwraps root values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("cameraWirelessSurvey")
class CameraWirelessSurveyMessage @JsonCreator constructor(
    @param:JsonProperty("requestId") requestId: String?,
    @param:JsonProperty("returnCode") returnCode: Int?,
    @param:JsonProperty("result") resultList: List<CameraWirelessSurveyItem>?
) : BaseAcknowledgedMessage(requestId.orEmpty()) {

    /**
     * A missing returnCode becomes 0, so it cannot be told apart from an explicit 0.
     */
    val returnCode: Int = returnCode ?: 0

    val resultList: List<CameraWirelessSurveyItem> = resultList ?: ArrayList(0)

    /**
     * Always CAMERA_WIRELESS_SURVEY, whatever the payload contains.
     */
    override val messageType: MessageType get() {
        return MessageType.CAMERA_WIRELESS_SURVEY
    }

    override fun toLogString(): String? {
        return "Camera Wireless Survey Message"
    }
}

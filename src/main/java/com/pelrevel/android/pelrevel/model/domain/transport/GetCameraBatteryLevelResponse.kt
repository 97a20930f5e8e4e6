/*
 * Jackson builds an immutable battery and power report for one camera from a JSON object declared
 * under the root name getCameraBatteryLevelResponse, ignoring unknown keys, and the class reports
 * itself to the push message layer as CAMERA_BATTERY_LEVEL_RESPONSE. requestId, current and
 * voltage are non-null Kotlin types, so a null value for them fails construction instead of taking
 * a default. current and voltage stay strings and are not parsed.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonRootName("getCameraBatteryLevelResponse")
@JsonIgnoreProperties(ignoreUnknown = true)
class GetCameraBatteryLevelResponse @JsonCreator constructor(
    @param:JsonProperty("requestId") val requestId: String,
    @param:JsonProperty("cameraId") val cameraId: Long,
    @param:JsonProperty("batteryLevel") val batteryLevel: Int,
    @param:JsonProperty("acPowerAttached") val isAcPowerAttached: Boolean,
    @param:JsonProperty("batteryPackAttached") val isBatteryPackAttached: Boolean,
    @param:JsonProperty("usbPowerAttached") val isUsbPowerAttached: Boolean,
    @param:JsonProperty("temperature") val temperature: Int,
    @param:JsonProperty("chargeScale") val chargeScale: Int,
    @param:JsonProperty("current") val current: String,
    @param:JsonProperty("voltage") val voltage: String
) : BaseMessage() {

    override val messageType: MessageType
        get() = MessageType.CAMERA_BATTERY_LEVEL_RESPONSE

    /**
     * Returns a fixed label, so none of the readings appear in log output through this method.
     */
    override fun toLogString(): String {
        return "getCameraBatteryLevelResponse"
    }
}

/*
 * Describes the status push message read from JSON: a root named dss holding optional status
 * blocks for each subsystem, plus lists of statuses for each device, tagged with the DSS message
 * type. Unknown JSON fields are skipped instead of failing the read.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "dss")
data class DssMessage @JsonCreator constructor(
        @JsonProperty("systemStatus") val systemStatus: SystemStatusTransport?,
        @JsonProperty("gsmStatus") val gsmStatus: GsmPushStatus?,
        @JsonProperty("gcStatus") val gcStatus: GcStatus?,
        @JsonProperty("baseStatus") val baseStatus: BaseStatus?,
        @JsonProperty("sensorStatus") val sensorStatus: SensorStatus?,
        @JsonProperty("quarizoStatus") val quariZoStatusList: List<QuariZoStatusTransport>? = ArrayList(),
        @JsonProperty("tabletStatus") val tabletStatusList: List<TabletStatusTransport>? = ArrayList(),
        @JsonProperty("keypadStatus") val keypadStatusList: List<KeypadStatusTransport>? = ArrayList(),
        @JsonProperty("repeaterStatus") val repeaterStatusList: List<RepeaterStatusTransport>? = ArrayList()): BaseMessage() {
    override val messageType: MessageType = MessageType.DSS

    override fun toLogString(): String {
        return "DSS message"
    }
}

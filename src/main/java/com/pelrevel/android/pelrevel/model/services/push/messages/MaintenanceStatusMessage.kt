/*
 * Holds a maintenance status message that Jackson builds from JSON under the "maintenanceStatus"
 * root. It records whether maintenance is enabled and when the state last changed. When the
 * "enabled" field is missing, maintenance is treated as off.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("maintenanceStatus")
class MaintenanceStatusMessage @JsonCreator constructor(
    @JsonProperty("enabled") enabled: Boolean?,
    @JsonProperty("lastChanged") private val lastChanged: Long
): BaseMessage() {
    /**
     * A missing or null "enabled" value maps to false, so the field is never null.
     */
    val isEnabled: Boolean = enabled ?: false

    override val messageType: MessageType
        get() = MessageType.MAINTENANCE_STATUS_MODE

    override fun toLogString(): String {
        return "MaintenanceStatusMessage {" +
                "enabled:[" + isEnabled +
                "], lastChanged:['" + (lastChanged ?: "null") + "]"
    }
}

/*
 * Holds three controller fields that Jackson reads from JSON, ignoring any other keys. equals and
 * hashCode both use all three values. Two statuses with the same node ids and learn-mode flag
 * therefore behave as the same key in sets and maps.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ControllerStatus(
    @JsonProperty("hppZwaveNodeId") val hppZwaveNodeId: Int,
    @JsonProperty("learnModeAllowed") val isLearnModeAllowed: Boolean,
    @JsonProperty("sisNodeId") val sisNodeId: Int
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ControllerStatus) return false
        return if (hppZwaveNodeId != o.hppZwaveNodeId || isLearnModeAllowed != o.isLearnModeAllowed || sisNodeId != o.sisNodeId) false else true
    }

    override fun hashCode(): Int {
        var result = hppZwaveNodeId
        // The flag adds 1 for true and 0 for false. For example, (2, true, 5) hashes to
        // (31*2+1)*31+5 = 1958.
        result = 31 * result + if (isLearnModeAllowed) 1 else 0
        result = 31 * result + sisNodeId
        return result
    }
}

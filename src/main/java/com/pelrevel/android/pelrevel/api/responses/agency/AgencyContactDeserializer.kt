/*
 * Jackson deserializer that builds a GetAgencyContactListResponse from the parsed JSON tree. It
 * reads the "data" object, copies its "crossstreet" text, and maps each element under the first
 * "agencycontact" node into an AgencyContactInfo taken from "@"-prefixed fields.
 */
package com.pelrevel.android.pelrevel.api.responses.agency

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode

class AgencyContactDeserializer : JsonDeserializer<GetAgencyContactListResponse>() {
    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): GetAgencyContactListResponse {
        val node: JsonNode = jp.codec.readTree(jp)
        val getAgencyContactListResponse = GetAgencyContactListResponse()
        val rootNode: JsonNode = node.get("data")
        getAgencyContactListResponse.crossStreet = rootNode.get("crossstreet").asText()
        // findPath searches depth first and gives a missing node rather than null when nothing
        // matches, so the map below then yields an empty list.
        val nodes: JsonNode = rootNode.findPath("agencycontact")
        // For an array, each element becomes one contact, in array order.
        getAgencyContactListResponse.agencyContactInfos = nodes.map {
            return@map AgencyContactInfo(
                type = it.get("@agencyType").asText(),
                name = it.get("@name").asText(),
                phone = it.get("@phone").asText(),
                permitStatus = it.get("@permitStatus").asText()
            )
        }
        return getAgencyContactListResponse
    }
}

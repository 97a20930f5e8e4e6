/*
 * Response model for the agency contact list; Jackson fills it only through
 * AgencyContactDeserializer, which sets both of the nullable fields.
 */
package com.pelrevel.android.pelrevel.api.responses.agency

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.io.Serializable

@JsonDeserialize(using = AgencyContactDeserializer::class)
data class GetAgencyContactListResponse (
    var crossStreet: String? = null,
    var agencyContactInfos: List<AgencyContactInfo>? = null

) : Serializable

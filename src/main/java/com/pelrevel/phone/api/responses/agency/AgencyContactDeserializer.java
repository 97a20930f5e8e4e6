/*
 * Turns a JSON response into a GetAgencyContactListResponse. deserialize reads the whole value
 * into a tree and hands it to parseAgencyContactListResponse. That method reads the cross street
 * from the "data" object and builds one AgencyContactInfo per entry found under "agencycontact".
 * Field keys for contact attributes carry an "@" prefix.
 */
package com.pelrevel.phone.api.responses.agency;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.ObjectCodec;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

public class AgencyContactDeserializer extends JsonDeserializer<GetAgencyContactListResponse> {

    public static final String DATA_NODE = "data";

    public static final String AGENCY_CONTACT_NODE = "agencycontact";

    public static final String CROSSSTREET = "crossstreet";

    public static final String NAME = "@name";
    public static final String PHONE = "@phone";
    public static final String AGENCY_TYPE = "@agencyType";
    public static final String PERMIT_STATUS = "@permitStatus";

    @Override
    public GetAgencyContactListResponse deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {

        ObjectCodec oc = jp.getCodec();
        // readTree consumes the entire JSON value, so parsing works on a tree instead of a token
        // stream.
        JsonNode node = oc.readTree(jp);
        return parseAgencyContactListResponse(node);
    }

    protected GetAgencyContactListResponse parseAgencyContactListResponse(JsonNode node) {
        GetAgencyContactListResponse agencyContactListResponse = new GetAgencyContactListResponse();

        // "data" must exist and hold a "crossstreet" field; otherwise get returns null and the
        // next line throws a NullPointerException.
        JsonNode dataNode = node.get(DATA_NODE);

        agencyContactListResponse.setCrossStreet(dataNode.get(CROSSSTREET).asText());

        // findPath searches dataNode and its descendants for the first "agencycontact" field. If
        // none is found it returns a missing node of size 0, so the loop runs zero times and the
        // list is empty.
        JsonNode agencyContactNode = dataNode.findPath(AGENCY_CONTACT_NODE);

        List<AgencyContactInfo> agencies = new ArrayList<AgencyContactInfo>(agencyContactNode.size());

        // Iterating an array yields its elements; iterating an object yields its field values.
        for (JsonNode agency : agencyContactNode) {
            AgencyContactInfo agencyContactInfo = new AgencyContactInfo();
            // Each entry must carry all four "@" attributes, or get returns null here.
            agencyContactInfo.setName(agency.get(NAME).asText());
            agencyContactInfo.setPhone(agency.get(PHONE).asText());
            agencyContactInfo.setType(agency.get(AGENCY_TYPE).asText());
            agencyContactInfo.setPermitStatus(agency.get(PERMIT_STATUS).asText());
            agencies.add(agencyContactInfo);
        }

        agencyContactListResponse.setAgencyContactInfos(agencies);

        return agencyContactListResponse;
    }
}

/*
 * Holds a parsed agency contact list: a cross street and its contacts. The annotation below makes
 * Jackson use AgencyContactDeserializer, which fills both fields through the setters.
 */
package com.pelrevel.phone.api.responses.agency;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using = AgencyContactDeserializer.class)
public class GetAgencyContactListResponse implements Serializable {

    private String crossStreet;
    /**
     * After deserialization this is never null; it is empty when no "agencycontact" entries were
     * found.
     */
    private List<AgencyContactInfo> agencyContactInfos;

    public String getCrossStreet() {
        return crossStreet;
    }

    public void setCrossStreet(String crossStreet) {
        this.crossStreet = crossStreet;
    }

    public List<AgencyContactInfo> getAgencyContactInfos() {
        return agencyContactInfos;
    }

    public void setAgencyContactInfos(List<AgencyContactInfo> agencyContactInfos) {
        this.agencyContactInfos = agencyContactInfos;
    }

}

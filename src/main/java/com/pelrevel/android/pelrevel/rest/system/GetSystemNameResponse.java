/*
 * Reads a system name that arrives nested as {"systemNameUpdate":{"systemName":...}} and flattens
 * it into a single getter; both Gson and Jackson names come from shared constants.
 */
package com.pelrevel.android.pelrevel.rest.system;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class GetSystemNameResponse {

    /**
     * Sharing one constant keeps the Jackson and Gson names from drifting apart.
     */
    private static final String PROPERTY_SYSTEM_NAME = "systemName";

    private static final String PROPERTY_SYSTEM_NAME_UPDATE = "systemNameUpdate";

    @JsonProperty(PROPERTY_SYSTEM_NAME_UPDATE)
    @SerializedName(PROPERTY_SYSTEM_NAME_UPDATE)
    protected SystemNameUpdate systemNameUpdate;

    /**
     * Returns null instead of throwing when the reply has no systemNameUpdate object.
     */
    public String getSystemName() {
        return systemNameUpdate != null ? systemNameUpdate.getSystemName() : null;
    }

    public static class SystemNameUpdate {
        @JsonProperty(PROPERTY_SYSTEM_NAME)
        @SerializedName(PROPERTY_SYSTEM_NAME)
        String systemName;

        public String getSystemName() {
            return systemName;
        }
    }
}

/*
 * Wraps a "data" list of status entries and answers busy-state and instruction queries from its
 * first entry only.
 */
package com.pelrevel.phone.api.responses;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ProgrammershipResponse implements Serializable {

    @JsonProperty("data")
    List<ProgrammershipResponseData> programmershipResponseData;

    /**
     * Reads index 0, so an empty list throws IndexOutOfBoundsException and a missing "data" key
     * throws NullPointerException.
     */
    public boolean isHPPBusy() {
        return programmershipResponseData.get(0).isHPPBusy();
    }

    public String getUserInstructions() {
        return programmershipResponseData.get(0).getUserInstructions();
    }

    public static class ProgrammershipResponseData {
        @JsonProperty
        String type;
        @JsonProperty
        String userInstructions;

        public String getType() {
            return type;
        }

        /**
         * Case-insensitive match, so a type of "busydevicestatus" also counts as busy. A null type
         * throws NullPointerException.
         */
        public boolean isHPPBusy() {
            return getType().equalsIgnoreCase("BusyDeviceStatus");
        }

        public String getUserInstructions() {
            return userInstructions;
        }
    }
}

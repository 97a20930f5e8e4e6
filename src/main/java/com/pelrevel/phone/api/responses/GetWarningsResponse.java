/*
 * Jackson-bound model of a warnings reply: the top-level "@data" object holds two lists, one under
 * "@troubled" and one under "@tamper", and each entry carries its own "accesspoint" list. The
 * nested types have only getters, so callers walk from getWarningsData down to the access-point
 * lists. A key missing from the payload leaves its field null, not an empty list.
 */
package com.pelrevel.phone.api.responses;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class GetWarningsResponse {

    @JsonProperty("@data")
    WarningsData warningsData;

    public WarningsData getWarningsData() {
        return warningsData;
    }

    public static class WarningsData {
        @JsonProperty("@troubled")
        List<Troubled> troubles;

        @JsonProperty("@tamper")
        List<Tamper> tampers;

        public List<Troubled> getTroubles() {
            return troubles;
        }

        public List<Tamper> getTampers() {
            return tampers;
        }

        public static class Tamper {
            @JsonProperty("accesspoint")
            List<AccessPoint> accessPoints;

            public List<AccessPoint> getAccessPoints() {
                return accessPoints;
            }

            public static class AccessPoint {

            }
        }

        public static class Troubled {
            @JsonProperty("accesspoint")
            List<AccessPoint> accessPoints;

            public List<AccessPoint> getAccessPoints() {
                return accessPoints;
            }

            public static class AccessPoint {

            }
        }

    }
}

/*
 * Carries only the Status block parsed from a server reply.
 */
package com.pelrevel.phone.api;

import org.codehaus.jackson.annotate.JsonProperty;

public class VanillaResponse {

    @JsonProperty
    Status status;

    Status getStatus() {
        return status;
    }

}

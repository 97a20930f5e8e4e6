/*
 * Holds the status block of a server reply, mapping the code from the "@code" property and the
 * message from "errormessage". Its enum turns a code string into one of a fixed set of outcomes.
 */
package com.pelrevel.phone.api;

import org.codehaus.jackson.annotate.JsonProperty;

public class Status {

    @JsonProperty("@code")
    String code;

    @JsonProperty("errormessage")
    String errorMessage;

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public static enum StatusCode {
        Success("success"),
        Failure("failure"),
        NotLoggedIn("notloggedin"),
        Unknown("unknown");

        String statusCode;

        StatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        /**
         * Matches each constant's string exactly and case-sensitively, so "success" gives Success
         * but "Success" or any unlisted text gives Unknown. A null argument throws
         * NullPointerException.
         */
        public static StatusCode fromString(final String responseString) {
            for (StatusCode StatusCode : StatusCode.values()) {
                if (responseString.equals(StatusCode.statusCode)) {
                    return StatusCode;
                }
            }

            return Unknown;
        }

    }

}

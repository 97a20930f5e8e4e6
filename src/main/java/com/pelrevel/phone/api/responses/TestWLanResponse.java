/*
 * Reads the "@wlan" value inside "data" as a status string and treats only the exact text "OK" as
 * success.
 */
package com.pelrevel.phone.api.responses;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class TestWLanResponse implements Serializable{
    public static final String STATUS_SUCCESS = "OK";
    public static final String STATUS_FAIL = "FAIL";

    @JsonProperty("data")
    TestWLanData wLan;

    public String getStatus() {
        return wLan.status;
    }

    /**
     * Case-sensitive, so "ok" is not a success. A missing data block makes getStatus throw
     * NullPointerException.
     */
    public boolean isSuccess() {
        return getStatus() != null && getStatus().equals(STATUS_SUCCESS);
    }

    public static class TestWLanData {
        @JsonProperty("@wlan")
        String status;
    }

}

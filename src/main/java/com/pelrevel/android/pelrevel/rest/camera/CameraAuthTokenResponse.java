package com.pelrevel.android.pelrevel.rest.camera;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Response object to json
 * {"token":"Result"}
 * It helps to retrieve authorization token to be used in subsequent requests
 */
public class CameraAuthTokenResponse {

    /**
     * Annotated for both Gson and Jackson so either parser fills it; stays null if "token" is
     * absent.
     */
    @SerializedName("token")
    @JsonProperty("token")
    private String token;

    public String getToken() {
        return token;
    }

}

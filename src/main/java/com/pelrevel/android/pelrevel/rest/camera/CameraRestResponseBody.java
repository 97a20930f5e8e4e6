/*
 * Maps a camera REST reply in which the useful fields sit inside a "CameraRestResponse" object,
 * with matching Gson and Jackson annotations so either library can parse it. Callers reach the
 * message, request id and return code through getCameraRestResponse().
 */
package com.pelrevel.android.pelrevel.rest.camera;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class CameraRestResponseBody{

  static final int JSON_VALIDATION_ERROR = 812;

  @SerializedName("CameraRestResponse")
  @JsonProperty("CameraRestResponse")
  CameraRestResponse cameraRestResponse;

  public CameraRestResponse getCameraRestResponse() {
    return cameraRestResponse;
  }


  /**
   * Only this inner class ignores unknown JSON properties, so extra fields inside the nested
   * object do not stop Jackson from parsing it.
   */
  @JsonIgnoreProperties(ignoreUnknown = true) public static class CameraRestResponse {

    @SerializedName("message")
    @JsonProperty("message")
    String message;

    @SerializedName("requestId")
    @JsonProperty("requestId")
    String requestId;

    /**
     * An int, so a reply without "returnCode" reads as 0 rather than null.
     */
    @SerializedName("returnCode")
    @JsonProperty("returnCode")
    int returnCode;

    public String getMessage() {
      return message;
    }

    public String getRequestId() {
      return requestId;
    }

    public int getReturnCode() {
      return returnCode;
    }
  }
}

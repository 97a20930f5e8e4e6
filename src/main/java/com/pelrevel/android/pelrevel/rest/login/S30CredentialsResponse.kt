/*
 * Reads the credentials from the S3TemporaryCredentials key for both Gson and Jackson.
 * s3Credentials stays null when that key is missing.
 */
package com.pelrevel.android.pelrevel.rest.login

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.S3Credentials

class S30CredentialsResponse {
    @SerializedName("S3TemporaryCredentials")
    @JsonProperty("S3TemporaryCredentials")
    var s3Credentials : S3Credentials? = null
        private set
}

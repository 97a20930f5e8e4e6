/*
 * Holds two confirmation flags. Jackson reads them from keys with an '@' prefix, Gson uses the
 * plain names, and Jackson skips unknown keys. The secondary constructor copies both flags.
 */
package com.pelrevel.android.pelrevel.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
data class AvsConfig(
    @JsonProperty("@wakewordConfirmation")
    @SerializedName("wakewordConfirmation")
    var wakewordConfirmation: Boolean,
    @JsonProperty("@speechConfirmation")
    @SerializedName("speechConfirmation")
    var speechConfirmation: Boolean
) {
    // Copy constructor
    constructor(other: AvsConfig) : this(
        other.wakewordConfirmation,
        other.speechConfirmation
    )
}

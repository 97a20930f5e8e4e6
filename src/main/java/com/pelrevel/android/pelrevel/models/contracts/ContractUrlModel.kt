/*
 * Holds an optional Status with a success flag and an optional message, with JSON key names for
 * Gson and creator constructors for Jackson.
 */
package com.pelrevel.android.pelrevel.models.contracts

import com.fasterxml.jackson.annotation.JsonCreator
import com.google.gson.annotations.SerializedName

data class ContractUrlModel @JsonCreator constructor(
        @SerializedName("Status")
        val status: Status?) {

    data class Status @JsonCreator constructor(
            @SerializedName("success")
            val success: Boolean,
            @SerializedName("message")
            val message: String?)
}

/*
 * Holds a site's address, account number, system name and setup stage, filled from JSON by Gson
 * under the serialized names.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName

class Location {
    @SerializedName("zip")
    val zip: String? = null
    @SerializedName("state")
    val state: String? = null
    @SerializedName("city")
    val city: String? = null
    @SerializedName("addressLine2")
    val addressLine2: String? = null
    @SerializedName("addressLine1")
    val addressLine1: String? = null
    /**
     * Stays 0 when the JSON omits the account number.
     */
    @SerializedName("accountNumber")
    val accountNumber: Long = 0
    @SerializedName("systemName")
    val systemName: String? = null
    /**
     * This field is nullable, so a missing setup stage stays null rather than 0.
     */
    @SerializedName("systemSetupStage")
    val systemSetupStage: Int? = null
}

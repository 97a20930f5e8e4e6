/*
 * Holds account fields mapped to JSON keys by Gson, with isEnabled read and written as "enabled".
 */
package com.pelrevel.android.pelrevel.rest.user

import com.google.gson.annotations.SerializedName

data class UserAccountInfo (
        @SerializedName("uid")
        var uid : Long,
        @SerializedName("role")
        var role : Int,
        @SerializedName("enabled")
        var isEnabled : Boolean,
        @SerializedName("pin")
        var pin : String
)

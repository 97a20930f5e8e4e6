/*
 * Gson-mapped named port check listing its endpoint strings; JSON key "endpoints" becomes
 * portCheckEndPoints.
 */
package com.pelrevel.android.pelrevel.rest.apiconfig

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class OutBoundPortCheck(
    @SerializedName("name") val name: String,
    @SerializedName("endpoints") val portCheckEndPoints: ArrayList<String>
)

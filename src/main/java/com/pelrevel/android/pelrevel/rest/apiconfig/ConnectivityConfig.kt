/*
 * Gson-mapped connectivity settings: a port-check timeout in milliseconds and named groups of
 * outbound port checks.
 */
package com.pelrevel.android.pelrevel.rest.apiconfig

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ConnectivityConfig(
    @SerializedName("portCheckTimeoutMS") val portCheckTimeoutMS: Int,
    @SerializedName("outboundPortChecks") val outboundPortChecks: ArrayList<OutBoundPortCheck>
)

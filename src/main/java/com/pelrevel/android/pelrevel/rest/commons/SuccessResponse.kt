/*
 * Gson target for a reply whose status object, keyed "status" or "Status", carries a success flag.
 */
package com.pelrevel.android.pelrevel.rest.commons

import com.google.gson.annotations.SerializedName

class SuccessResponse {
    @JvmField
    @SerializedName(value = "status", alternate = ["Status"])
    var status: Status? = null

    class Status {
        @JvmField
        @SerializedName("success")
        var isSuccess = false
    }
}

/*
 * Inner join reply, filled by Gson from the success flag and the sessionId string.
 */
package com.pelrevel.android.pelrevel.rest.account

import com.google.gson.annotations.SerializedName

data class AccountJoinResponse(

        @SerializedName("success")
        var success: Boolean,

        @SerializedName("sessionId")
        var sessionId: String
)

/*
 * Holds the values Gson reads from a new-user reply: a success flag, uid, ian and a session token,
 * each bound to its exact JSON key.
 */
package com.pelrevel.android.pelrevel.rest.account

import com.google.gson.annotations.SerializedName

data class NewUserResponse(@SerializedName("success")
                           var success: Boolean,

                           @SerializedName("uid")
                           var uid:Long,

                           @SerializedName("ian")
                           var ian: Long,

                           @SerializedName("sessionToken")
                           var sessionToken:String)

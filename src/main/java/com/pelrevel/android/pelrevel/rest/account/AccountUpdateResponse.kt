/*
 * Account update reply that carries only a success flag from the success key.
 */
package com.pelrevel.android.pelrevel.rest.account

import com.google.gson.annotations.SerializedName

data class AccountUpdateResponse(

        @SerializedName("success")
        var success: Boolean
)

/*
 * Wraps the update reply, which Gson reads from the capitalized Status key, not updateResponse.
 */
package com.pelrevel.android.pelrevel.rest.account

import com.google.gson.annotations.SerializedName

data class AccountUpdateResponseInfo(

        @SerializedName("Status")
        var updateResponse: AccountUpdateResponse
)

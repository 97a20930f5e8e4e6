/*
 * Outer join reply, holding the join result under the joinResponse JSON key.
 */
package com.pelrevel.android.pelrevel.rest.account

import com.google.gson.annotations.SerializedName

data class AccountJoinResponseInfo(

        @SerializedName("joinResponse")
        var joinResponse: AccountJoinResponse
)

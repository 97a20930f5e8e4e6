/*
 * Wraps the join request under a joinRequest key to form the posted JSON body.
 */
package com.pelrevel.android.pelrevel.rest.account

import com.google.gson.annotations.SerializedName

data class AccountJoinRequestInfo(

        @SerializedName("joinRequest")
        var joinRequest: AccountJoinRequest
)

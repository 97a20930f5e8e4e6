/*
 * Request body carrying the email address under the emailAddress JSON key.
 */
package com.pelrevel.android.pelrevel.rest.account

import com.google.gson.annotations.SerializedName

data class AccountJoinRequest(

        @SerializedName("emailAddress")
        var emailAddress: String
)

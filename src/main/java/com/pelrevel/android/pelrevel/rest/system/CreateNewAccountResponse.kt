/*
 * Gson wrapper holding the created account under the "newAccount" key.
 */
package com.pelrevel.android.pelrevel.rest.system

import com.google.gson.annotations.SerializedName

data class CreateNewAccountResponse(
        @SerializedName("newAccount")
        val newAccount: NewAccount
)

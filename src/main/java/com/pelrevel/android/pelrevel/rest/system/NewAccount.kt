/*
 * Gson model for a new account's number and system name, read from "newAccount".
 */
package com.pelrevel.android.pelrevel.rest.system

import com.google.gson.annotations.SerializedName

data class NewAccount (

        @SerializedName("accountNumber")
        val accountNumber: Long,
        @SerializedName("systemName")
        val systemName: String

)

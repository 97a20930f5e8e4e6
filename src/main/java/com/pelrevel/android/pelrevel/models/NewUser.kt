/*
 * Carries the data for a new account (names, email, a password and its confirmation, and a session
 * id). Gson serializes each field under its own JSON key.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName

data class NewUser(

        @SerializedName("firstName")
        var firstName: String,

        @SerializedName("lastName")
        var lastName: String,

        @SerializedName("email")
        var email: String,

        @SerializedName("newPassword")
        var newPassword: String,

        @SerializedName("confirmPassword")
        var confirmPassword: String,

        @SerializedName("sessionId")
        var sessionId: String
)

/*
 * Carries a username change request that Gson serializes under the shown JSON keys. isValid only
 * checks that all three fields are non-empty; it does not check that newUsername equals
 * confirmUsername.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName

data class Username(
        @SerializedName("newUsername") val newUsername: String,
        @SerializedName("confirmUsername") val confirmUsername: String,
        @SerializedName("password") val password: String
) {
    fun isValid(): Boolean {
        return newUsername.isNotEmpty() &&
                confirmUsername.isNotEmpty() &&
                password.isNotEmpty()
    }

    override fun toString(): String {
        return "Username(newUsername=$newUsername, confirmUsername=$confirmUsername, password=$password)"
    }
}

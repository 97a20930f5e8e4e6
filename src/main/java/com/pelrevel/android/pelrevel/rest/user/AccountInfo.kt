/*
 * Gson-mapped wrapper holding one optional user account record under the JSON key userAccountInfo,
 * printed by toString.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.google.gson.annotations.SerializedName

data class AccountInfo(
    @SerializedName("userAccountInfo")
    var userAccountInfo: UserAccountInfo? = null,
) {
    override fun toString(): String = "AccountInfo{userAccountInfo=$userAccountInfo}"
}

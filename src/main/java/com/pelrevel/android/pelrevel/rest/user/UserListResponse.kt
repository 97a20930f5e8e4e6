/*
 * Gson maps a JSON user-list reply onto these nested data classes: the outer object holds an
 * optional userList, which holds the list of UserInfo records. Each property reads the JSON key
 * named in its @SerializedName annotation, so names such as isEnabled differ from their wire keys.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.google.gson.annotations.SerializedName

/**
 * userList is nullable and null by default, so callers must handle a reply that lacks it.
 */
data class UserListResponse(@SerializedName("userList") var userList: UserList? = null) {

    data class UserList(@SerializedName("list") var list: ArrayList<UserInfo> = arrayListOf()) {

        /**
         * pin is the only parameter without a default, so building UserInfo in code always
         * requires passing it, even as null.
         */
        data class UserInfo(
            @SerializedName("uid") val uid: Long = 0,
            @SerializedName("role") val role: Int = 0,
            @SerializedName("enabled") val isEnabled: Boolean = false,
            @SerializedName("firstName") val firstName: String = "",
            @SerializedName("lastName") val lastName: String = "",
            @SerializedName("email") var email: String = "",
            @SerializedName("phone") var phone: String = "",
            @SerializedName("pin") val pin: String?,
            @SerializedName("inviteStatus") val inviteStatus: Int = 0,
            @SerializedName("quarizoAttached") val isQuarizoAttached: Boolean = false,
            @SerializedName("quarizoPanicEnabled") val isQuarizoPanicEnabled: Boolean = false,
            @SerializedName("quarizoId") val quarizoId: Long = 0
        )
    }
}

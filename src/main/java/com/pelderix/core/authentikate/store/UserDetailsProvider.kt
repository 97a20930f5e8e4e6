/*
 * Stores and reads the username, client id and user details; implementers may return a null
 * username.
 */
package com.pelderix.core.authentikate.store

import com.pelderix.core.authentikate.models.UserDetails

interface UserDetailsProvider {
    val username: String?

    fun saveUsername(username: String)

    fun saveClientId(clientId: String)

    fun getClientId(): String

    fun saveUserDetails(userDetail: UserDetails)

    fun getUserDetails(): UserDetails?
}

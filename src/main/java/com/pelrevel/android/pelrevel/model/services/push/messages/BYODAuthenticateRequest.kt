/*
 * Authenticates with a JWT. The init block takes the token from the credentials' secret, and
 * toJsonText serializes the whole object, inherited fields included, wrapped under a loginWithJWT
 * root key.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.models.LoginCredentials
import com.pelrevel.android.pelrevel.utils.StringUtils
import java.io.IOException

@JsonRootName("loginWithJWT") class BYODAuthenticateRequest(loginCredentials: LoginCredentials) : AuthenticateRequest(loginCredentials) {
    @field:JsonProperty("jwt") private val jwt: String

    public override fun toJsonText(): String? {
        var result = ""
        try {
            val om = ObjectMapper()
            // WRAP_ROOT_VALUE nests the fields inside a single loginWithJWT object instead of
            // writing them bare.
            om.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            result = om.writeValueAsString(this)
        } catch (e: IOException) {
            // Serialization failed; fall back to empty text
            result = ""
        }
        // An IOException while writing yields an empty string rather than propagating; Jackson's
        // processing errors are IOExceptions.
        return result
    }

    init {
        jwt = if (StringUtils.isNotEmpty(loginCredentials.secret)) loginCredentials.secret else ""
    }
}

/*
 * Serializes a login request under the root name "loginWithUUID", built on AuthenticateRequest
 * with the credentials passed in. The "UUID" property is read from loginCredentials.secret each
 * time the object is serialized. toJsonText turns the whole object into root-wrapped JSON.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.models.LoginCredentials
import com.pelrevel.android.pelrevel.utils.StringUtils
import java.io.IOException

@JsonRootName("loginWithUUID")
class ConsoleAuthenticationRequest(loginCredentials: LoginCredentials) : AuthenticateRequest(loginCredentials) {
    /**
     * When StringUtils reports the secret as empty, "" is written, so the UUID value is always
     * text.
     */
    @JsonProperty("UUID")
    fun getUuid(): String {
        return if (StringUtils.isNotEmpty(loginCredentials.secret)) loginCredentials.secret else ""
    }

    override fun toJsonText(): String {
        // If writing throws an IOException, this empty string is returned.
        var jsonText = ""
        try {
            val objectMapper = ObjectMapper()
            objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            jsonText = objectMapper.writeValueAsString(this)
        } catch (ex: IOException) {
            ex.javaClass.toString()
        }
        return jsonText
    }
}

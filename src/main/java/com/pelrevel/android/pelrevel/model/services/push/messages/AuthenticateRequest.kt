/*
 * Builds the login payload for the push channel. The init block copies the last event timestamp
 * and last media id from an AuthenticateRequestBridge, names the app Console or Play by the tablet
 * flag, fixes the version text and takes the preferred IAN from the credentials. getInstance maps
 * each login type to a concrete subclass.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.AuthenticateRequestBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedRequest
import com.pelrevel.android.pelrevel.models.LoginCredentials
import com.pelrevel.android.pelrevel.models.LoginCredentials.LoginType
import com.pelrevel.android.pelrevel.models.LoginWithJwt

abstract class AuthenticateRequest
(@get:JsonIgnore val loginCredentials: LoginCredentials) : BaseAcknowledgedRequest() {
    val lastEventTimestamp: Long
    val lastMediaId: Long
    // Starts at -1; the init block runs after these initializers and overwrites it with the
    // credentials' value.
    var preferredIan: Long = -1
    var hppConfigTimestamp: Long = 0
        private set
    var ibpConfigTimestamp: Long = 0
        private set
    val applicationName: String
    val applicationVersion: String

    override fun toLogString(): String {
        // Logs only the class name, so no field value reaches the log.
        return javaClass.canonicalName!!
    }

    companion object {
        @JvmStatic		fun getInstance(loginCredentials: LoginCredentials): AuthenticateRequest {
            return when (loginCredentials.loginType) {
                LoginType.SERIAL, LoginType.UUID -> ConsoleAuthenticationRequest(loginCredentials)
                // Assumes JWT credentials are LoginWithJwt instances; otherwise the cast throws
                // ClassCastException.
                LoginType.JWT -> BYODAuthenticateRequest(loginCredentials as LoginWithJwt)
                LoginType.PASSWORD -> throw IllegalStateException("Password login to IBP is no longer supported.")
            }
        }
    }

    init {
        val bridge = AuthenticateRequestBridge()
        lastEventTimestamp = bridge.lastEventTimestamp
        lastMediaId = bridge.lastMediaId

        applicationName = "Android " + if (ApplicationStateManager.instance.isTablet) "Console" else "Play"
        applicationVersion = "9.5.0 (1152)"
        preferredIan = loginCredentials.preferredIan
    }
}

/*
 * Callback reporting success or failure of authentication, keyed by the socket's UUID.
 */
package com.pelrevel.android.pelrevel.manager.definition

import java.util.UUID

interface PushConnectionAuthenticationResponseListener {
    fun connectionAuthenticationSucceeded(socketIdentifier: UUID)
    fun connectionAuthenticationFailed(socketIdentifier: UUID)
}

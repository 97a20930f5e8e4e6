/*
 * Exposes the saved token bundle, its individual tokens and their expiry checks, plus a way to
 * replace the bundle.
 */
package com.pelderix.core.authentikate.store

import com.pelderix.core.authentikate.models.TokenBundle

interface TokenProvider {
    fun getJwt(): String

    fun getRefreshToken(): String

    fun getToken(): String

    val tokenBundle: TokenBundle?

    fun saveTokenBundle(tokenBundle: TokenBundle)

    fun isJwtExpired(): Boolean

    fun isTokenExpired(): Boolean
}

package com.pelderix.core.authentikate.utils

import androidx.annotation.Keep

/**
 * The app a service signs users in for: its name in the User-Agent, the short name of its store
 * file, its id at the password gateway and its PKCE redirect.
 */
@Keep
sealed class Endorsements(
    val appName: String,
    val appShortName: String,
    val footbridgeAppID: String,
) {
    object BLUE : Endorsements("Blue", "blue", "blue")

    object ADT_PLUS : Endorsements("ADTPlus", "adtplus", "adtplus")

    fun getRedirectUri(mode: Mode): String = mode.getBaseUrl() + "oauth/pkce/redirect/" + appShortName
}

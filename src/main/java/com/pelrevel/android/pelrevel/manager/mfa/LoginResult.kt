/*
 * Holds a user's details together with the JWT string fetched for them.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.authentikate.models.UserDetails

data class LoginResult(val userDetails: UserDetails, val jwt: String)

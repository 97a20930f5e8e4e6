/*
 * Username-and-password login credentials that also serve as UserCredentials. isValid is worked
 * out on every call, so later edits to username or secret count. @JvmOverloads lets Java callers
 * leave out preferredIan, which then defaults to -1.
 */
package com.pelrevel.android.pelrevel.models

import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.usercredentials.UserCredentials
import kotlin.jvm.JvmOverloads
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginWithPassword @JvmOverloads constructor(
    override var username: String,
    override var secret: String,
    override var preferredIan: Long = -1
) : LoginCredentials(), UserCredentials {

    @IgnoredOnParcel
    override val loginType: LoginCredentials.LoginType = LoginCredentials.LoginType.PASSWORD

    override fun isValid(): Boolean {
        return !StringUtils.isEmpty(username) && !StringUtils.isEmpty(secret)
    }
}

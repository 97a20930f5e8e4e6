/*
 * Login credentials held as a JWT secret. Validity, a non-empty secret, is worked out once when
 * the object is built, and loginType is left out of the parcel.
 */
package com.pelrevel.android.pelrevel.models

import com.pelrevel.android.pelrevel.utils.StringUtils
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class LoginWithJwt(override val secret: String, override var preferredIan: Long = -1) :
    LoginCredentials() {

    @IgnoredOnParcel
    override val loginType: LoginCredentials.LoginType = LoginCredentials.LoginType.JWT

    private val isValid = !StringUtils.isEmpty(secret)

    override fun isValid(): Boolean {
        return isValid
    }
}

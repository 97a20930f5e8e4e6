/*
 * UUID-type login credential; only the secret goes into a parcel, while the type and validity are
 * rebuilt whenever an instance is constructed.
 */
package com.pelrevel.android.pelrevel.models

import com.pelrevel.android.pelrevel.utils.StringUtils

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class LoginWithUuid(override val secret: String): LoginCredentials() {
    @IgnoredOnParcel
    override val loginType: LoginType = LoginType.UUID
    /**
     * Evaluated once per instance with StringUtils.isNullOrEmpty, including for instances rebuilt
     * from a parcel.
     */
    private val valid:Boolean = !StringUtils.isNullOrEmpty(secret)
    override fun isValid(): Boolean { return valid }
}

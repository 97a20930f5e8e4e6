/*
 * Holds the JSON body Gson sends for creating or updating a user, with wire keys set by
 * @SerializedName. The secondary constructors set only the names, email, role, access code and
 * device-notify flag, leave phone and address type null and email/phone notification false, and
 * copy the access code into the private pin.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.google.gson.annotations.SerializedName

data class UserRequest(@SerializedName("uid") var uid: Long?, @SerializedName("email") var email: String? = null,
                       @SerializedName("firstName") var firstName: String? = null,
                       @SerializedName("lastName") var lastName: String? = null,
                       @SerializedName("mobileAddressTypeId") val mobileAddressTypeId: String? = null,
                       @SerializedName("phone") val phone: String? = null,
                       @SerializedName("notifyDevice") var isNotifyDevice: Boolean,
                       @SerializedName("notifyEmail") val isNotifyEmail: Boolean = false,
                       @SerializedName("notifyPhone") val isNotifyPhone: Boolean = false,
                       @SerializedName("role") var role: Int,
                       @SerializedName("accessCode") var accessCode: String,
                       @SerializedName("pin") private var pin: String?) {

    /**
     * Forwards to the constructor below with a null uid.
     */
    constructor(firstName: String?, lastName: String?, accessCode: String, role: Int, email: String?,
                notifyDevice: Boolean) : this(null, firstName, lastName, accessCode, role, email, notifyDevice)

    // The access code doubles as the PIN for requests built this way.
    constructor(uid: Long?, firstName: String?, lastName: String?, accessCode: String, role: Int, email: String?,
                notifyDevice: Boolean) : this(uid, email, firstName, lastName, null, null, false, false, false, role, accessCode, null) {
        this.uid = uid
        this.firstName = firstName
        this.lastName = lastName
        this.accessCode = accessCode
        // pin is private, so this line is how these constructors fill it; for example, accessCode
        // "1234" is sent as both accessCode and pin.
        this.pin = this.accessCode
        this.role = role
        this.email = email
        // Only the device flag comes from the caller; notifyEmail and notifyPhone stay false here.
        this.isNotifyDevice = notifyDevice
    }

}

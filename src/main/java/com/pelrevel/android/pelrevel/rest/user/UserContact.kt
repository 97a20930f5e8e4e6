/*
 * Holds a user's contact details, nested under the "userContactInfo" JSON key that Gson reads and
 * writes. The wrapper property is nullable and defaults to null, so UserContact() can be built
 * with no arguments and the info filled in later.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.google.gson.annotations.SerializedName

data class UserContact(@SerializedName("userContactInfo")
                       var userContactInfo : UserContactInfo? = null) {

    /**
     * The three notify flags map to JSON keys without the "is" prefix, and mobileAddressTypeId is
     * passed through as a plain integer.
     */
    data class UserContactInfo(@SerializedName("firstName")
                               val firstName : String,
                               @SerializedName("lastName")
                               val lastName : String,
                               @SerializedName("email")
                               val email : String,
                               @SerializedName("phone")
                               val phone : String,
                               @SerializedName("notifyEmail")
                               val isNotifyEmail : Boolean,
                               @SerializedName("notifyPhone")
                               val isNotifyPhone : Boolean,
                               @SerializedName("notifyDevice")
                               val isNotifyDevice : Boolean,
                               @SerializedName("mobileAddressTypeId")
                               val mobileAddressTypeId : Int)
}

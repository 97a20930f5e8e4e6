/*
 * Gson target for the token reply that RefreshTokenRequest decodes, with every field nested under
 * a LoginResponse object. Fields absent from the JSON keep false, 0 or null.
 */
package com.pelrevel.android.pelrevel.rest.login

import com.google.gson.annotations.SerializedName

class AuthSuccessResponse {
    @SerializedName("LoginResponse") var status: Status? = null

    class Status() {
        @SerializedName("success") var isSuccess: Boolean = false
        @SerializedName("sessionToken") var sessionToken: String? = null
        @SerializedName("upgradeRecommended") var isUpgradeRecommended: Boolean = false
            /**
             * A private setter means only this class or Gson's field reflection can fill the
             * value.
             */
            private set
        @SerializedName("uid") var uid: Long = 0
            private set
        @SerializedName("accountNumber") var accountNumber : Long = 0
        @SerializedName("mustChangePassword") var isMustChangePassword: Boolean = false
            private set
    }
}

/*
 * Add-hardware result; all parameters have defaults, so Kotlin generates a no-arg constructor and
 * absent keys stay false, null or empty.
 */
package com.pelrevel.android.pelrevel.rest.account

import com.google.gson.annotations.SerializedName

data class AddHardwareResponse(

        @SerializedName("success")
        var isSuccess: Boolean = false,

        @SerializedName("validEmail")
        var isValidEmail: Boolean? = null,

        @SerializedName("maskedEmail")
        var maskedEmail: String = ""
)

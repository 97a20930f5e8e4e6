/*
 * Outer reply that wraps the add-hardware result found under the addHardwareResponse JSON key.
 */
package com.pelrevel.android.pelrevel.rest.account

import com.google.gson.annotations.SerializedName

data class AddHardwareRequestResponse(

        @SerializedName("addHardwareResponse")
        val addHardwareResponse: AddHardwareResponse)

/*
 * Gson model for an error body nested as ErrorMessage.errorMessage. The no-argument constructors
 * serve Gson, and the others let code build the same error by hand.
 */
package com.pelrevel.android.pelrevel.rest.login

import com.google.gson.annotations.SerializedName

class ErrorResponse constructor() {
    @SerializedName("ErrorMessage") var error: ErrorMessage? = null

    constructor(errorMessage: ErrorMessage?) : this() {
        this.error = errorMessage
    }

    class ErrorMessage constructor() {
        @SerializedName("errorMessage") var errorMessage: String? = null

        constructor(errorMessage: String?) : this() {
            this.errorMessage = errorMessage
        }
    }
}

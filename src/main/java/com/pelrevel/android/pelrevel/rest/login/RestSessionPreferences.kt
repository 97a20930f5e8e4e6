/*
 * Request body that Gson writes as {"sessionPreferences": {"ian": value}}, carrying the preferred
 * ian.
 */
package com.pelrevel.android.pelrevel.rest.login

import com.google.gson.annotations.SerializedName

class RestSessionPreferences(preferredIan: Long) {
    @SerializedName("sessionPreferences") private val sessionPreferences: SessionPreferences

    init {

        sessionPreferences = SessionPreferences(preferredIan)
    }

    class SessionPreferences(@SerializedName("ian") private val ian: Long)
}

/*
 * Base for REST requests: each instance gets its own Gson for JSON conversion, plus the JSON media
 * type, the PelreVelApi base URL, header name constants and a result callback interface.
 */
package com.pelrevel.android.pelrevel.rest

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrevel.android.pelrevel.api.PelreVelApi
import java.io.Reader
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

abstract class HttpRequest {

    val gson: Gson = Gson()

    val jsonMediaType: MediaType?
        get() = "application/json; charset=utf-8".toMediaTypeOrNull()

    /**
     * Null when PelreVelApi has no instance, so callers must handle a missing base URL.
     */
    val restApiEndpoint: String?
        get() = if (PelreVelApi.getInstance() != null) {
            PelreVelApi.restBaseUrl
        } else null

    inline fun <reified T> fromJson(json: Reader): T {
        // The anonymous TypeToken subclass keeps the reified type with its generic arguments, so
        // lists deserialize with their real element type.
        return gson.fromJson(json, object : TypeToken<T>() {}.type)
    }

    fun toJson(source: Any?): String {
        return gson.toJson(source)
    }

    companion object {
        // Key names
        const val USER_AGENT_NAME = "User-Agent"
        const val USER_AGENT_VALUE = "Android|9.5.0"
        const val X_SESSION_TOKEN_NAME = "X-SessionToken"
    }

    /**
     * An implementation receives either the parsed response or an HTTP status code with an
     * optional error message.
     */
    interface RequestResult<T> {
        fun onSuccess(response: T)
        fun onFail(httpStatusCode: Int, errorMessage: String?)
    }
}

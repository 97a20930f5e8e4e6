/*
 * Downloads a user's photo from the subscriber-scoped path, saves it through ProfilePhotoHandler
 * under uid and reports the HTTP status to requestResult. execute needs the ian, the uid and a
 * session token. It enqueues the GET through FirebasePerfOkHttpClient, so callbacks run on an
 * OkHttp background thread rather than the main thread.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.pelrevel.android.pelrevel.helpers.OkHttpFactory
import com.pelrevel.android.pelrevel.rest.HttpRequest
import com.pelrevel.android.pelrevel.utils.ProfilePhotoHandler
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class GetUserPhotoRequest(private var requestResult: HttpRequest.RequestResult<Int>) : HttpRequest() {

    fun execute(ian: Long, uid: Long, sessionToken: String) {
        val getRequestBuilder = Request.Builder()
        // For ian 7 and uid 42, the path after restApiEndpoint is /subscriber/7/user/42/photo.
        getRequestBuilder.url(restApiEndpoint + "/subscriber/" + ian + "/user/" + uid + "/photo")
        getRequestBuilder.header("User-Agent", "Android|9.5.0")
        getRequestBuilder.addHeader("X-SessionToken", sessionToken)

        val getRequest = getRequestBuilder.build()

        FirebasePerfOkHttpClient.enqueue(OkHttpFactory.defaultCoreClient.newCall(getRequest), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A failed connection has no status, so 0 is passed as the code.
                requestResult.onFail(0, e.message)
            }

            override fun onResponse(call: Call, response: Response) {

                val body = response.body
                val code = response.code

                if (code >= 200 && code < 300) {
                    if (body != null) {
                        try {
                            // A failure to save and an exception while reading both report the 2xx
                            // code to onFail.
                            if (ProfilePhotoHandler.saveProfileImageStream(body.source().inputStream(), uid)) {
                                requestResult.onSuccess(code)
                            } else requestResult.onFail(code, "Failed to save profile photo")
                        } catch (e: Exception) {
                            requestResult.onFail(code, e.toString())
                        }
                    }

                } else {
                    requestResult.onFail(code, "HTTP status code outside range 200..299")
                }

                body?.close()

            }
        })
    }

}

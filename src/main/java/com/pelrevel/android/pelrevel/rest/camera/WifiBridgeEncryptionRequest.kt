/*
 * Asks the server to encrypt data for a Wi-Fi bridge by POSTing an EncryptionRequest with OkHttp
 * directly, outside the Retrofit and RxJava path. execute wraps the data under encryptionRequest
 * and sends it with the session token header. It reports through the RequestResult passed to the
 * constructor, on OkHttp's callback thread.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.pelrevel.android.pelrevel.helpers.OkHttpFactory
import com.pelrevel.android.pelrevel.models.EncryptionRequest
import com.pelrevel.android.pelrevel.rest.HttpRequest
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class WifiBridgeEncryptionRequest(private var requestResult: HttpRequest.RequestResult<WifiBridgeEncryptionResponseInfo>) : HttpRequest() {

    fun execute(encryptionRequestData: EncryptionRequest, sessionToken: String, ian: Long) {
        val info = WifiBridgeEncryptionRequestInfo(encryptionRequestData)
        val request = Request.Builder().apply {
            url(restApiEndpoint + "/subscriber/" + ian + "/tablet/encrypt")
            header("User-Agent", "Android|9.5.0")
            addHeader("X-SessionToken", sessionToken)
            method("POST", RequestBody.create(jsonMediaType, toJson(info)))
        }.build()

        OkHttpFactory.defaultCoreClient.newCall(request).apply {
            enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // A transport failure such as a timeout or refused connection has no HTTP
                    // status, so 0 is passed as the code.
                    requestResult.onFail(0, e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response, and with it the body stream, after Gson reads the
                    // body or after a failure is reported.
                    response.use {
                        if (response.isSuccessful) {
                            requestResult.onSuccess(gson.fromJson(response.body?.charStream(), WifiBridgeEncryptionResponseInfo::class.java))
                        } else {
                            // A non-2xx reply, such as 401, reports its status code and reason
                            // phrase, and the body is not read.
                            requestResult.onFail(response.code, response.message)
                        }
                    }
                }
            })
        }
    }
}

/*
 * Registers a new user by posting a JSON body to the new-user endpoint and reporting the outcome
 * through the RequestResult given at construction. execute wraps the fields in NewUser inside
 * NewUserRequestInfo, serializes it with the inherited toJson and enqueues the call on the shared
 * core client. OkHttp runs the callbacks on its own threads, so requestResult is not called on the
 * caller's thread.
 */
package com.pelrevel.android.pelrevel.rest.account

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.pelrevel.android.pelrevel.helpers.OkHttpFactory
import com.pelrevel.android.pelrevel.models.NewUser
import com.pelrevel.android.pelrevel.rest.HttpRequest
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

class NewUserRequest(private var requestResult: HttpRequest.RequestResult<NewUserResponseInfo>) : HttpRequest() {

    fun execute(firstName: String, lastName: String, email: String, newPassword: String, confirmPassword: String, sessionId: String, sessionToken: String) {
        val requestInfo = NewUserRequestInfo(NewUser(
                firstName, lastName, email, newPassword, confirmPassword, sessionId))
        val newRequest = Request.Builder()
        newRequest.url(restApiEndpoint + "/user/new")
        newRequest.header("User-Agent", "Android|9.5.0")
        // The session token travels only as a header, while the body carries the sessionId.
        newRequest.addHeader("X-SessionToken", sessionToken)
        newRequest.method("POST", RequestBody.create(jsonMediaType, toJson(requestInfo)))
        FirebasePerfOkHttpClient.enqueue(OkHttpFactory.defaultCoreClient.newCall(newRequest.build()), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A transport failure has no HTTP status, so 0 is passed as the code.
                requestResult.onFail(0, e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response even on the early return below, because the lambda is
                // inline.
                response.use {
                    if (!response.isSuccessful) {
                        requestResult.onFail(response.code, response.message)
                        return
                    }
                    requestResult.onSuccess(gson.fromJson(response.body?.charStream(),
                            NewUserResponseInfo::class.java))
                }
            }
        })
    }
}

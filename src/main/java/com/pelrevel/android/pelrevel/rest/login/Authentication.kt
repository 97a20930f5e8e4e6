/*
 * Retrofit endpoints for login and token refresh. Both calls block and return the raw Response, so
 * they must run off the main thread.
 */
package com.pelrevel.android.pelrevel.rest.login

import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST

interface Authentication
{
    @POST("/subscriber/login")
    fun login(@Body restSessionPreferences: RestSessionPreferences?): Response

    @POST("/subscriber/refreshToken")
    fun refresh(@Body restSessionPreferences: RestSessionPreferences?): Response
}

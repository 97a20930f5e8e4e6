/*
 * Adds HTTP Basic credentials and JSON Accept and Content-Type headers to every request passing
 * through an OkHttp chain. The credential string is encoded once at construction and reused on
 * each call.
 */
package com.pelderix.core.plexus.veins

import androidx.annotation.Keep
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response
import java.nio.charset.StandardCharsets

@Keep
class BasicAuthInterceptor(
  username: String,
  password: String
) : Interceptor {

  private val credentials = Credentials.basic(
    username = username,
    password = password,
    charset = StandardCharsets.ISO_8859_1
  )

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request().newBuilder()
    request.addHeader("Authorization", credentials)
    request.addHeader("Accept", "application/json")
    request.addHeader("Content-Type", "application/json")
    return chain.proceed(request.build())
  }
}

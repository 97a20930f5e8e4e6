/*
 * Retries a request once when the first attempt throws an IOException, evicting the pooled
 * connections of OkHttpFactory.defaultCoreClient in between. A second failure reaches the caller,
 * and other exceptions pass straight through.
 */
package com.pelrevel.android.pelrevel.helpers

import com.pelrevel.android.pelrevel.utils.logVerbose
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class RetryInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            e.toString().logVerbose()

            // Drop idle pooled connections so the retry opens a fresh one
            val client = OkHttpFactory.defaultCoreClient
            client.connectionPool.evictAll()

            chain.proceed(request)
        }


    }
}

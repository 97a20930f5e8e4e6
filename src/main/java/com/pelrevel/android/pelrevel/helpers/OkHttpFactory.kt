/*
 * Lazily builds one shared OkHttpClient on first use and wraps that same instance in an Ok3Client
 * adapter for Retrofit callers, so both share one connection pool and one set of settings.
 */
package com.pelrevel.android.pelrevel.helpers

import com.jakewharton.retrofit.Ok3Client
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpFactory {

    val defaultClient by lazy { Ok3Client(defaultCoreClient) }

    val defaultCoreClient: OkHttpClient by lazy {
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.connectTimeout(25, TimeUnit.SECONDS)
        okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS)
        // OkHttp's own silent retry after a connection failure is turned off.
        okHttpClientBuilder.retryOnConnectionFailure(false)
        // Added before the logging interceptor, so it runs first in the application interceptor
        // chain.
        okHttpClientBuilder.addInterceptor(RetryInterceptor())

        // Only request lines and status codes are logged, never headers or bodies
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        okHttpClientBuilder.addInterceptor(loggingInterceptor)

        return@lazy okHttpClientBuilder.build()
    }
}

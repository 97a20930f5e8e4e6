/*
 * Builds a Retrofit instance from a builder that collects the base URL, converter factories,
 * cookie policy, logging level and redirect flags. The builder's build turns a cookie policy into
 * a java.net CookieManager and creates an OkHttpClient unless one was already set. It then passes
 * itself to the private constructor, which builds Retrofit at once. baseUrl and converterFactories
 * must be assigned before build, or lateinit access throws.
 */
package com.pelderix.core.plexus

import androidx.annotation.Keep
import com.pelderix.core.plexus.veins.NetworkLogging
import java.net.CookieManager
import java.net.CookiePolicy
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit

@Keep

class Plexus private constructor(
    private val baseUrl: String,
    private val converterFactories: List<Converter.Factory>,
    private val httpClient: OkHttpClient,
    private val cookieManager: CookieManager?
) {

    /**
     * Property initializers run after the constructor parameters are stored, so baseUrl,
     * httpClient and the converters are available here; an invalid base URL makes construction
     * throw.
     */
    val retrofit: Retrofit = getRetrofitBuilder().build()

    /**
     * Creates the client from the base URL, converter factories, HTTP client
     * and cookie manager set on the builder
     */
    private constructor(builder: RESTBuilder) : this(
        baseUrl = builder.baseUrl,
        converterFactories = builder.converterFactories,
        httpClient = builder.httpClient,
        cookieManager = builder.cookieManager
    )

    private fun getRetrofitBuilder(): Retrofit.Builder {
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
        builder.client(httpClient)
        // Factories are added in list order, and Retrofit asks them in that order, so the first
        // one able to handle a type wins.
        for (factory in converterFactories) {
            builder.addConverterFactory(factory)
        }
        return builder
    }

    fun clearAllCookies() {
        // Does nothing when neither a cookie policy nor a cookie manager was given.
        cookieManager?.cookieStore?.removeAll()
    }

    class RESTBuilder {
        lateinit var baseUrl: String
        lateinit var converterFactories: List<Converter.Factory>
        var cookiesPolicy: CookiesPolicy? = null
        var networkLogging: NetworkLogging = NetworkLogging.NONE
        var interceptors: List<String>? = null
        var enabled = true
        var verbose = true
        var followRedirects = true
        var followSslRedirects = true
        lateinit var httpClient: OkHttpClient
        var cookieManager: CookieManager? = null

        /**
         * Makes the HTTP client from the redirect, cookie and logging settings (the interceptors
         * name headers that logging redacts) unless one was given.
         */
        fun build(): Plexus {
            cookiesPolicy?.let {
                // A set policy replaces any cookieManager assigned directly; a null store gives
                // the default in-memory store.
                cookieManager = CookieManager(null, when (it) {
                    CookiesPolicy.ACCEPT_ALL -> CookiePolicy.ACCEPT_ALL
                    CookiesPolicy.ACCEPT_NONE -> CookiePolicy.ACCEPT_NONE
                    CookiesPolicy.ACCEPT_ORIGINAL_SERVER -> CookiePolicy.ACCEPT_ORIGINAL_SERVER
                })
            }
            // A supplied client is used as is, so the redirect, cookie, logging and redaction
            // settings are ignored.
            if (!::httpClient.isInitialized) {
                // Each NetworkLogging constant name must match a Level name, or valueOf throws
                // IllegalArgumentException.
                val logging = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.valueOf(networkLogging.name))
                interceptors?.forEach { logging.redactHeader(it) }
                httpClient = OkHttpClient.Builder()
                    .followRedirects(followRedirects)
                    .followSslRedirects(followSslRedirects)
                    .apply { cookieManager?.let { cookieJar(JavaNetCookieJar(it)) } }
                    .addInterceptor(logging)
                    .build()
            }
            return Plexus(this)
        }
    }

    enum class CookiesPolicy {
        ACCEPT_ALL,
        ACCEPT_NONE,
        ACCEPT_ORIGINAL_SERVER
    }

    companion object {
        private const val TAG = "Plexus"
        const val APPLICATION_JSON = "application/json"
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_ACCEPT = "Accept"
        const val HEADER_CONTENT_TYPE = "Content-Type"
    }
}

/*
 * Resolves an API environment from an index, then fetches that environment's JSON config from its
 * URL while looking up its entry in the locally stored endpoint list, and merges both into one
 * EndPoint for the application. setEndpointConfig drives the flow: setEnvironmentByIndex picks the
 * environment, getMFAConfig and downloadConfig run as parallel async jobs on the injected
 * dispatcher, and mapConfigsToEndpoint combines their results. A failed download or a missing
 * entry yields null, which ends as onResult(false). The constructor's default wrappers use the
 * application singleton, and tests can pass their own.
 */
package com.pelrevel.android.pelrevel.rest.apiconfig

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.models.EndPoint
import com.pelrevel.android.pelrevel.utils.EndPointUtils

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URL
import java.nio.charset.StandardCharsets

import kotlin.io.use

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ApiConfigRequest(
    private val gson: Gson = Gson(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val endpointWrapper: EndpointWrapper = object : EndpointWrapper {
        override val endpoints: List<EndPoint>?
            get() = EndPointUtils.getEndPoints(PelreVelApplication.getInstance().resources)
    },
    private val urlGetWrapper: URLGETWrapper = object : URLGETWrapper {
        override fun getRequest(url: String): InputStream {
            return URL(url).openStream()
        }
    },
    private val endpointListener: EndpointListener = object : EndpointListener {
        override fun setSelectedEndpoint(selectedEndpoint: EndPoint?) =
            PelreVelApplication.getInstance().setEndPoint(selectedEndpoint)
    }
): ApiConfigManagerContract {

    companion object {
        const val TAG = "ApiConfigRequest"

        /* API Config Environment Constants */
        const val PRODUCTION_ENDPOINT_INDEX = 0
        const val STAGING_ENDPOINT_INDEX    = 1
        const val PRE_PROD_ENDPOINT_INDEX   = 2

        /* EndPoint Names */
        const val STAGING_ENDPOINT_NAME = "Staging"
        const val PRE_PROD_ENDPOINT_NAME = "PreProd"
    }

    // Reads the whole stream in 8 KB chunks until read returns -1, then decodes all the bytes as
    // UTF-8 at once, so a multibyte character split across two chunks is still decoded correctly.
    // The stream is not closed here; the caller's use block closes it.
    private fun convertInputStreamToString(inputStream: InputStream): String {
        val result = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        var length = inputStream.read(buffer)
        while (length != -1) {
            result.write(buffer, 0, length)
            length = inputStream.read(buffer)
        }
        return result.toString(StandardCharsets.UTF_8.name())
    }

    @VisibleForTesting
    suspend fun downloadConfig(environment: APIConfigEnvironment): ApiConfig? {
        return withContext(dispatcher) {
            // An exception from opening the URL, reading, or parsing malformed JSON becomes null
            // instead of propagating. An empty body also gives null, because Gson returns null for
            // empty input.
            return@withContext try {
                urlGetWrapper.getRequest(environment.url)
                    .use {
                        gson.fromJson(convertInputStreamToString(it), ApiConfig::class.java)
                    }
            } catch (error: Throwable) {
                null
            }
        }
    }

    @VisibleForTesting
    suspend fun getMFAConfig(environment: APIConfigEnvironment): EndPoint? {
        return withContext(dispatcher) {
            // A null endpoint list, or one without the environment's entry, gives null. The entries
            // are in the order production, staging, pre-prod, matching the index constants.
            endpointWrapper.endpoints
                ?.getOrNull(
                    when (environment) {
                        APIConfigEnvironment.PRODUCTION -> PRODUCTION_ENDPOINT_INDEX
                        APIConfigEnvironment.STAGING -> STAGING_ENDPOINT_INDEX
                        APIConfigEnvironment.PRE_PROD -> PRE_PROD_ENDPOINT_INDEX
                    }
                )
        }
    }

    @VisibleForTesting
    fun mapConfigsToEndpoint(config: ApiConfig?, mfaConfig: EndPoint?): EndPoint? {
        return if (config != null && mfaConfig != null) {
            // A reply without a section or key (Gson leaves it null) maps to no result, not a crash.
            try { config.android.let {
                EndPoint(
                    mfaConfig.endPointName,
                    it.endPointUrl,
                    it.wsEndPointUrl,
                    it.webViewHostingUrlPrefix,
                    config.connectivity.portCheckTimeoutMS,
                    config.connectivity.outboundPortChecks,
                    it.lvrUrl,
                    mfaConfig.testMode,
                    mfaConfig.clientID,
                    mfaConfig.realm
                )
            } } catch (e: NullPointerException) { null }
        } else {
            null
        }
    }

    // Returns at once. onResult is called later from a GlobalScope coroutine on a background
    // thread, so callers that update UI must switch threads themselves.
    override fun setEndpointConfig(endpointIndex: Int, onResult: (Boolean) -> Unit) {
        setEnvironmentByIndex(endpointIndex)
            .also { environment ->
                GlobalScope.launch {
                    // Both jobs start before either is awaited, so the download and the endpoint
                    // lookup run in parallel. On success the selected endpoint is stored before
                    // onResult(true) fires.
                    val mfaConfigDeferred = async { getMFAConfig(environment) }
                    val apiConfigDeferred = async { downloadConfig(environment) }
                    mapConfigsToEndpoint(apiConfigDeferred.await(), mfaConfigDeferred.await())
                        ?.let { mappedEndpoint ->
                            endpointListener.setSelectedEndpoint(mappedEndpoint)
                            onResult(true)
                        } ?: onResult(false)
                    }
                }
    }

    @VisibleForTesting
    fun setEnvironmentByIndex(index: Int) : APIConfigEnvironment =
        when (index) {
            PRODUCTION_ENDPOINT_INDEX -> APIConfigEnvironment.PRODUCTION
            STAGING_ENDPOINT_INDEX -> APIConfigEnvironment.STAGING
            PRE_PROD_ENDPOINT_INDEX -> APIConfigEnvironment.PRE_PROD
            else -> APIConfigEnvironment.PRODUCTION
        }
}

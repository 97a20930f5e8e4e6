package com.pelrevel.android.pelrevel

import android.os.Environment
import com.pelrevel.android.pelrevel.models.EndPoint
import com.pelrevel.android.pelrevel.rest.apiconfig.ApiConfigRequest
import com.pelrevel.android.pelrevel.rest.apiconfig.URLGETWrapper
import com.pelrevel.android.pelrevel.utils.PelreVelProperties
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import stubs.server.StubServer
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * How the application chooses its endpoint at start (properties file, stored endpoint, options file)
 * and how the api-config answer of the stand-in (stubs/server/StubServer.java) becomes that endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class PelreVelApplicationTest {

    private val stub = StubServer.start()
    private val app = PelreVelApplication.getInstance()
    private val storage: File = Environment.getExternalStorageDirectory()

    @Before
    fun letTheStartupSelectionLand() {
        // The sandbox's onCreate already asked for the production config: let it land (and be
        // stored) or fail first.
        await("the start-up selection") {
            app.selectedSiteSpecificEndPoint?.let { it == EndPoint(app.appPreferenceProvider) } == true ||
                ShadowLog.getLogs().any { it.msg.contains("Endpoint configuration by index failed") }
        }
    }

    @After
    fun forgetTheFiles() {
        PelreVelProperties.instance = null // read once per process; each test is a new start
        storage.listFiles()?.forEach { it.delete() }
    }

    @Test
    fun propertiesIndexPicksTheEnvironmentAndANonNumericIndexFallsBackToProduction() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        File(storage, PelreVelProperties.FILE_NAME).writeText("endpoint_url_id=1\n")
        restart()
        val staging = awaitEndpoint("Staging", "api.int.service.example")
        assertEquals("wss://api.int.service.example:${StubServer.PUSH_PORT}/push", staging.ws_endpointUrl)
        assertEquals("https://api.int.service.example/lvr", staging.lvrUrl)
        // client and realm come from the bundled env_selector_options, not from the api-config
        assertEquals(listOf("pelrevel-android", "BLUE_ALP", "true"), listOf(staging.clientID, staging.realm, "${staging.testMode}"))
        assertArrayEquals(arrayOf("https://api.int.service.example/"), staging.cameraPortCheckEndpoints)

        File(storage, PelreVelProperties.FILE_NAME).writeText("endpoint_url_id=one\n")
        restart()
        awaitEndpoint("Production", "api.service.example")
    }

    @Test
    fun aStoredValidEndpointIsReusedWithoutAskingForTheConfig() {
        val stored = EndPoint("Staging", "https://api.int.service.example/own", "wss://api.int.service.example/own",
            "", 2000, emptyList(), "https://api.int.service.example/own-lvr", true, "pelrevel-android", "BLUE_ALP")
        stored.storeEndpointAsDefault(app.appPreferenceProvider)
        restart()
        assertEquals(stored, app.selectedSiteSpecificEndPoint)
        Thread.sleep(1500) // an api-config answer would have replaced it by now
        assertEquals(stored, app.endPoint)
        assertEquals(stored, EndPoint(app.appPreferenceProvider))
    }

    @Test
    fun anIncompleteStoredEndpointAsksForItsEnvironmentWithTheOptionsFileOnStorage() {
        File(storage, "EnvSelectorOptions.json").writeText(
            """{"EndPoints": [${option("Production", "OPT_PROD")}, ${option("Staging", "OPT_STG")}, ${option("PreProd", "OPT_PRE")}]}"""
        )
        EndPoint(endPointName = "PreProd").storeEndpointAsDefault(app.appPreferenceProvider)
        restart()
        val preProd = awaitEndpoint("PreProd", "api.staging.service.example")
        assertEquals(listOf("options-client", "OPT_PRE"), listOf(preProd.clientID, preProd.realm))
    }

    @Test
    fun anIncompleteStoredEndpointStartsAndAsksForItsEnvironmentWhenTheOptionsFileOnStorageHasNoEndpoints() {
        for (options in listOf("""{"EndPoints": []}""", "not json")) {
            File(storage, "EnvSelectorOptions.json").writeText(options)
            EndPoint(endPointName = "PreProd").storeEndpointAsDefault(app.appPreferenceProvider)
            val failed = configFailures()
            restart()
            // No options to take the environment's client and realm from: the request ends as a failure.
            await("the PreProd request's failure with options $options") { configFailures() > failed }
        }
    }

    private fun configFailures() = ShadowLog.getLogs().count { it.msg.contains("Endpoint configuration by index failed") }

    @Test
    fun anApiConfigThatCannotBeFetchedOrParsedIsAFailureAndKeepsTheEndpoint() {
        val current = EndPoint("Staging", "https://api.int.service.example/kept", "wss://api.int.service.example/kept",
            "", 3000, emptyList(), "https://api.int.service.example/lvr", true, "pelrevel-android", "BLUE_ALP")
        app.setEndPoint(current)
        val answers = mapOf<String, (String) -> InputStream>(
            "not found" to { url -> URL(url.replace("api-config.json", "api-config.missing")).openStream() },
            "cut short" to { url -> URL(url).readBytes().let { ByteArrayInputStream(it, 0, it.size / 2) } },
            "error reply read as the config" to { url ->
                (URL(url.replace("api-config.json", "api-config.missing")).openConnection() as HttpURLConnection)
                    .run { responseCode; errorStream }
            },
        )
        for ((case, fetch) in answers) {
            val request = ApiConfigRequest(urlGetWrapper = object : URLGETWrapper {
                override fun getRequest(url: String) = fetch(url)
            })
            val result = LinkedBlockingQueue<Boolean>()
            request.setEndpointConfig(ApiConfigRequest.STAGING_ENDPOINT_INDEX) { result.put(it) }
            assertEquals(case, false, result.poll(20, TimeUnit.SECONDS))
            assertEquals(case, current, app.selectedSiteSpecificEndPoint)
            assertEquals(case, current, EndPoint(app.appPreferenceProvider))
        }
    }

    /** A new start of the process: the same Application, created again. */
    private fun restart() {
        PelreVelApplication.instance.onTerminate()
        PelreVelProperties.instance = null
        app.onCreate()
    }

    private fun awaitEndpoint(name: String, host: String): EndPoint {
        await("endpoint $name from $host, stored") {
            app.selectedSiteSpecificEndPoint?.run {
                endPointName == name && endpointUrl == "https://$host/myingridStruts" && this == EndPoint(app.appPreferenceProvider)
            } == true
        }
        return app.selectedSiteSpecificEndPoint!!
    }

    /** Polls by count: Robolectric's clock does not move on its own. */
    private fun await(what: String, done: () -> Boolean) {
        repeat(6000) {
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no $what within 120 s")
    }

    private fun option(name: String, realm: String) =
        """{"EndPointName": "$name", "EndPointUrl": "https://x.example", "WsEndPointUrl": "wss://x.example",
           "LvrUrl": "https://x.example/lvr", "TestMode": true, "ClientID": "options-client", "Realm": "$realm"}"""
}

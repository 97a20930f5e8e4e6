/*
 * Holds the connection settings for one server endpoint (names, URLs, client ID, realm, test flag
 * and outbound port checks) and moves them between a JSONObject, app preferences and derived web
 * view URLs. An instance is filled in one of two ways. The preferences constructor reads every
 * property back through fetchEndpointFromPersistence. The JSON constructor goes through
 * parseEndPoint and keeps defaults for any key it does not read. storeEndpointAsDefault writes all
 * ten properties under the same keys that fetchEndpointFromPersistence reads, with the port check
 * list carried as a Gson JSON string, and the per-type port check arrays are derived lazily from
 * that list.
 */
package com.pelrevel.android.pelrevel.models

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrevel.android.pelrevel.rest.apiconfig.OutBoundPortCheck
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Defaults are empty strings, a 3000 ms timeout, no port checks and test mode off.
 * fetchEndpointFromPersistence uses the same values as its fallbacks, so a key missing from
 * preferences leaves the property as a fresh instance would have it.
 */
data class EndPoint(
        var endPointName: String = StringUtils.EMPTY_STRING,
        var endpointUrl: String = StringUtils.EMPTY_STRING,
        var ws_endpointUrl: String = StringUtils.EMPTY_STRING,
        var webViewHostUrlPrefix: String = StringUtils.EMPTY_STRING,
        var portCheckTimeoutMS: Int = PORT_CHECK_TIMEOUT_DEFAULT_MS,
        private var portCheckUrls: List<OutBoundPortCheck> = emptyList(),
        var lvrUrl: String = StringUtils.EMPTY_STRING,
        var testMode: Boolean = false,
        var clientID: String = StringUtils.EMPTY_STRING,
        var realm: String = StringUtils.EMPTY_STRING) {

    /**
     * Key names shared by the JSON and preference formats. PORT_CHECK_TIMEOUT and PORT_CHECK_URLS
     * are only used through preferences, since parseEndPoint never looks them up.
     */
    companion object {
        private const val CLASS_NAME = "EndPoint"
        const val TAG: String = CLASS_NAME
        const val PORT_CHECK_TIMEOUT_DEFAULT_MS : Int = 3000
        const val END_POINT_NAME = "EndPointName"
        const val END_POINT_URL = "EndPointUrl"
        const val WS_END_POINT_URL = "WsEndPointUrl"
        const val WEB_VIEW_HOST_URL_PREFIX : String = "WebViewHostingUrlPrefix"
        const val PORT_CHECK_TIMEOUT : String = "portCheckTimeoutMS"
        const val PORT_CHECK_URLS : String = "portCheckUrls"
        const val LVR_URL = "LvrUrl"
        const val TEST_MODE = "TestMode"
        const val CLIENT_ID = "ClientID"
        const val REALM = "Realm"
     }

    /**
     * Starts from the all-default primary constructor, then overwrites every property from
     * preferences, including the port check list, before any lazy array can be read.
     */
    constructor(appPreferenceProvider: AppPreferenceProvider) : this(){
        fetchEndpointFromPersistence(appPreferenceProvider)
    }

    /**
     * A JSONException stops parseEndPoint midway and is only logged. Properties assigned before
     * the failing key keep their parsed values and the rest stay at defaults, and isValid then
     * shows whether the required fields arrived.
     */
    constructor(endPointObject: JSONObject) : this(){
        try {
            parseEndPoint(endPointObject)
        } catch (jse: JSONException) {
            val logMsg = "Error parsing Current Endpoint info - ${jse.message}"
            if(Logging.LOG_LEVEL >= Log.ERROR) Logging.e(TAG, null, logMsg)
        }
    }

    /**
     * Turns the JSON array text kept in preferences back into a list. An empty string, the
     * fallback when the key was never stored, gives an empty list without calling Gson. The
     * TypeToken carries the element type so Gson builds OutBoundPortCheck objects rather than
     * generic maps.
     */
    private fun convertPortCheckUrlsToList(jsonString: String, gson: Gson = Gson()): List<OutBoundPortCheck>
    {
        return if (jsonString.isEmpty()) {
            emptyList<OutBoundPortCheck>().toMutableList()
        } else {
            gson.fromJson(jsonString, object : TypeToken<List<OutBoundPortCheck>?>() {}.type)
        }
    }

    private fun fetchEndpointFromPersistence(appPreferenceProvider: AppPreferenceProvider) {
        endPointName = appPreferenceProvider.getString(END_POINT_NAME, StringUtils.EMPTY_STRING)
        endpointUrl = appPreferenceProvider.getString(END_POINT_URL, StringUtils.EMPTY_STRING)
        ws_endpointUrl = appPreferenceProvider.getString(WS_END_POINT_URL, StringUtils.EMPTY_STRING)
        webViewHostUrlPrefix = appPreferenceProvider.getString(WEB_VIEW_HOST_URL_PREFIX,
                StringUtils.EMPTY_STRING)
        portCheckTimeoutMS = appPreferenceProvider.getInt(PORT_CHECK_TIMEOUT,
                PORT_CHECK_TIMEOUT_DEFAULT_MS)
        // The list is persisted as Gson JSON text, so it is read as a string and decoded here.
        portCheckUrls = convertPortCheckUrlsToList(
                appPreferenceProvider.getString(
                        PORT_CHECK_URLS,
                        StringUtils.EMPTY_STRING))
        lvrUrl = appPreferenceProvider.getString(LVR_URL, StringUtils.EMPTY_STRING)
        testMode = appPreferenceProvider.getBoolean(TEST_MODE, false)
        clientID = appPreferenceProvider.getString(CLIENT_ID, StringUtils.EMPTY_STRING)
        realm = appPreferenceProvider.getString(REALM, StringUtils.EMPTY_STRING)
    }

    // Endpoints of the first port check whose name matches the type's name, or an empty array
    private fun getPortCheckUrlsByType(portCheckType: PortCheckType):Array<String> = portCheckUrls.find { it.name == portCheckType.typeName }?.portCheckEndPoints?.toTypedArray() ?: arrayOf()

    /**
     * Each array is computed once, on first read, from portCheckUrls and then cached. With the
     * JSON constructor the list stays empty, so all three arrays come out empty.
     */
    val cameraPortCheckEndpoints : Array<String> by lazy { getPortCheckUrlsByType(PortCheckType.CAMERA) }

    val baseControlPortCheckEndpoints : Array<String> by lazy { getPortCheckUrlsByType(PortCheckType.BASE) }

    val applicationPortCheckEndpoints : Array<String> by lazy { getPortCheckUrlsByType(PortCheckType.APPLICATION) }

    fun getBillingUrl(token: String?) = "$webViewHostUrlPrefix/#/login/billing?token="
            .let {
                try {
                    it.plus(URLEncoder.encode(token, "UTF-8"))
                } catch (exception: UnsupportedEncodingException) {
                    val logMsg = exception.toString()
                    if (Logging.LOG_LEVEL >= Log.ERROR) Logging.e(TAG, null, logMsg)
                    it
                }
            }

    /**
     * Built the same way as getBillingUrl, but for the shop route.
     */
    fun getShopUrl(token: String?) = "$webViewHostUrlPrefix/#/login/shop?token="
            .let {
                try {
                    it.plus(URLEncoder.encode(token, "UTF-8"))
                } catch (exception: UnsupportedEncodingException) {
                    if (Logging.LOG_LEVEL >= Log.ERROR) Logging.e(TAG, null, exception.toString())
                    it
                }
            }

    /**
     * Compares the ten constructor properties one by one, the same set a data class would use. The
     * lazy arrays are left out because they derive from portCheckUrls.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndPoint) return false

        if (endPointName != other.endPointName) return false
        if (endpointUrl != other.endpointUrl) return false
        if (ws_endpointUrl != other.ws_endpointUrl) return false
        if (webViewHostUrlPrefix != other.webViewHostUrlPrefix) return false
        if (portCheckTimeoutMS != other.portCheckTimeoutMS) return false
        if (portCheckUrls != other.portCheckUrls) return false
        if (lvrUrl != other.lvrUrl) return false
        if (testMode != other.testMode) return false
        if (clientID != other.clientID) return false
        if (realm != other.realm) return false

        return true
    }

    /**
     * Folds the same ten properties as equals, in the same order, with the multiply-by-31 scheme,
     * so endpoints that are equal hash alike. The timeout is added as its raw Int value.
     */
    override fun hashCode(): Int {
        var result = endPointName.hashCode()
        result = 31 * result + endpointUrl.hashCode()
        result = 31 * result + ws_endpointUrl.hashCode()
        result = 31 * result + webViewHostUrlPrefix.hashCode()
        result = 31 * result + portCheckTimeoutMS
        result = 31 * result + portCheckUrls.hashCode()
        result = 31 * result + lvrUrl.hashCode()
        result = 31 * result + testMode.hashCode()
        result = 31 * result + clientID.hashCode()
        result = 31 * result + realm.hashCode()
        return result
    }

    /**
     * Requires endPointName, endpointUrl, ws_endpointUrl, lvrUrl, clientID and realm to pass
     * StringUtils.isNotEmpty. webViewHostUrlPrefix, testMode and the port check fields are not
     * checked.
     */
    val isValid: Boolean
        get() = (StringUtils.isNotEmpty(endPointName)
                && StringUtils.isNotEmpty(endpointUrl)
                && StringUtils.isNotEmpty(ws_endpointUrl)
                && StringUtils.isNotEmpty(lvrUrl)
                && StringUtils.isNotEmpty(clientID)
                && StringUtils.isNotEmpty(realm))

    /**
     * Copies onto this instance only the keys that are present and not JSON null, so absent or
     * null keys keep their current values. It never touches portCheckTimeoutMS or portCheckUrls.
     */
    @kotlin.jvm.Throws(JSONException::class)
    fun parseEndPoint(endPointObject: JSONObject) {
        if (endPointObject.has(END_POINT_NAME)
                && !endPointObject.isNull(END_POINT_NAME)) {
            val endPointName = endPointObject.getString(END_POINT_NAME)
            this.endPointName = endPointName
        }
        if (endPointObject.has(END_POINT_URL)
                && !endPointObject.isNull(END_POINT_URL)) {
            val endpointUrl = endPointObject.getString(END_POINT_URL)
            this.endpointUrl = endpointUrl
        }
        if (endPointObject.has(WS_END_POINT_URL)
                && !endPointObject.isNull(WS_END_POINT_URL)) {
            val ws_endpointUrl = endPointObject.getString(WS_END_POINT_URL)
            this.ws_endpointUrl = ws_endpointUrl
        }
        if (endPointObject.has(WEB_VIEW_HOST_URL_PREFIX)
                && !endPointObject.isNull(WEB_VIEW_HOST_URL_PREFIX)) {
            val webviewHostUrlPrefix = endPointObject.getString(WEB_VIEW_HOST_URL_PREFIX)
            this.webViewHostUrlPrefix = webviewHostUrlPrefix
        }
        if (endPointObject.has(LVR_URL)
                && !endPointObject.isNull(LVR_URL)) {
            val lvrUrl = endPointObject.getString(LVR_URL)
            this.lvrUrl = lvrUrl
        }
        // getBoolean throws JSONException when TestMode cannot be read as a boolean. By then the
        // fields before it have already been assigned, while ClientID and Realm are skipped.
        if (endPointObject.has(TEST_MODE)
                && !endPointObject.isNull(TEST_MODE)) {
            val testModeEnabled = endPointObject.getBoolean(TEST_MODE)
            this.testMode = testModeEnabled
        }
        if (endPointObject.has(CLIENT_ID)
                && !endPointObject.isNull(CLIENT_ID)) {
            val clientID = endPointObject.getString(CLIENT_ID)
            this.clientID = clientID
        }
        if (endPointObject.has(REALM)
                && !endPointObject.isNull(REALM)) {
            val realm = endPointObject.getString(REALM)
            this.realm = realm
        }
    }

    /**
     * Mirrors fetchEndpointFromPersistence key for key and type for type, so a later preferences
     * constructor reads back what is written here.
     */
    fun storeEndpointAsDefault(appPreferenceProvider: AppPreferenceProvider) {
        appPreferenceProvider.putString(END_POINT_NAME, endPointName)
        appPreferenceProvider.putString(END_POINT_URL, endpointUrl)
        appPreferenceProvider.putString(WS_END_POINT_URL, ws_endpointUrl)
        appPreferenceProvider.putString(WEB_VIEW_HOST_URL_PREFIX, webViewHostUrlPrefix)
        appPreferenceProvider.putInt(PORT_CHECK_TIMEOUT, portCheckTimeoutMS)
        // Serialised with Gson so that convertPortCheckUrlsToList can decode it. An empty list is
        // written as [], which goes through Gson and reads back as an empty list.
        appPreferenceProvider.putString(PORT_CHECK_URLS, Gson().toJson(portCheckUrls))
        appPreferenceProvider.putString(LVR_URL, lvrUrl)
        appPreferenceProvider.putBoolean(TEST_MODE, testMode)
        appPreferenceProvider.putString(CLIENT_ID, clientID)
        appPreferenceProvider.putString(REALM, realm)
    }
}

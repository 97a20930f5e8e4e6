/*
 * Builds the connection definition for a push socket from the requested endpoint type. The two
 * base endpoints put an address from app preferences into a wss URL on port 4243, with a
 * PermissiveTrustManager as their only trust manager. The IBP endpoint uses the application's
 * configured websocket URL and an empty trust manager list. Every URL ends in the path segment 13.
 */
package com.pelrevel.android.pelrevel.model.services.push

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.directconnect.PermissiveTrustManager
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.common.PushConnectionEndpointType
import com.pelrevel.android.pelrevel.utils.PelreVelProperties
import com.pelrevel.android.pelrevel.utils.StringUtils
import java.net.URI
import javax.net.ssl.TrustManager

object PushSocketConnectionFactory {

    private val TAG = "push"

    private fun buildBaseWifiEndPoint(): PushConnectionDefinitionEntity {
        val baseWifiIp = ApplicationStateManager.getSharedInstance().appPreferenceProvider.
                getString("localIp", "")
        // An empty localIp, which is also the default when the preference is unset, throws
        // IllegalStateException instead of building a URL with no host.
        if (!StringUtils.isNotEmpty(baseWifiIp)) {
            throw IllegalStateException("The localIp for Base is not available.")
        }
        val url = "wss://" +
                baseWifiIp +
                ":4243/push" +
                "/13"
        val trustManagers: MutableList<TrustManager> = ArrayList(1)
        trustManagers.add(PermissiveTrustManager())
        return PushConnectionDefinitionEntity(URI.create(url), trustManagers)
    }

    private fun buildHotSpotEndPoint(): PushConnectionDefinitionEntity {
        // The base's hotspot address (PushSocketManager.HOTSPOT_IP), unless the console's pelrevel.properties
        // names another (hotspot_ip, copied to the preferences at start like the file's other settings)
        val hotspotIp = ApplicationStateManager.getSharedInstance().appPreferenceProvider.
                getString(PelreVelProperties.Props.HOTSPOT_IP.key, PushSocketManager.HOTSPOT_IP)
        val url = "wss://" + hotspotIp + ":4243/push" + "/13"
        val trustManagers: MutableList<TrustManager> = ArrayList(1)
        trustManagers.add(PermissiveTrustManager())
        return PushConnectionDefinitionEntity(URI.create(url), trustManagers)
    }

    private fun buildIBPEndPoint(): PushConnectionDefinitionEntity {
        var ws_endpointUrl = PelreVelApplication.instance!!.endPoint!!.ws_endpointUrl
        // Checking the last character puts exactly one slash before 13: both .../push/ and
        // .../push become .../push/13. An empty URL throws here, because index -1 is out of range.
        if (ws_endpointUrl[ws_endpointUrl.length - 1].toString() == "/")
            ws_endpointUrl += "13"
        else
            ws_endpointUrl += "/13"
        val trustManagers: MutableList<TrustManager> = ArrayList(0)
        return PushConnectionDefinitionEntity(URI.create(ws_endpointUrl), trustManagers)
    }

    @JvmStatic
    fun getInstance(
        connectionEndpointType: PushConnectionEndpointType
    ): PushConnectionDefinitionEntity? {
        // Any other endpoint type returns null, and exceptions from the builders reach the caller.
        return when (connectionEndpointType) {
            PushConnectionEndpointType.IBP -> buildIBPEndPoint()
            PushConnectionEndpointType.BASE_WIFI -> buildBaseWifiEndPoint()
            PushConnectionEndpointType.BASE_HOTSPOT -> buildHotSpotEndPoint()
            else -> null
        }
    }

}

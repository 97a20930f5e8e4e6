package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.WifiConfigActivity
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Connect the console to Wi-Fi: console settings open WifiConfigActivity (the Intent
 * ConsoleSettingsClickListener builds); WifiConfigFragment lists the networks the Wi-Fi scan found, the
 * user picks one and types its password, and the console's WifiManager is given that network and told
 * to join it. Wi-Fi is a device: Robolectric's ShadowWifiManager, configured here, holds the air and the
 * saved networks.
 */
@RunWith(RobolectricTestRunner::class)
class WifiConfigFragmentTest {

    @Test
    fun pickingAScannedNetworkAndItsPasswordJoinsIt() {
        val fragment = openWifiConfig()
        pick(fragment, HOME)
        fragment.binding.includedEapNetworkLayout.connectNetworkPassword.setText("correct horse")
        fragment.binding.includedEapNetworkLayout.connectWifiButton.performClick()

        val wifi = shadowOf(fragment.wifiManager)
        @Suppress("DEPRECATION")
        val saved = fragment.wifiManager!!.configuredNetworks.single { it.SSID == "\"$HOME\"" }
        assertEquals("\"correct horse\"", saved.preSharedKey)
        assertEquals(saved.networkId to true, wifi.lastEnabledNetwork.first to wifi.lastEnabledNetwork.second)
        assertEquals(View.VISIBLE, fragment.binding.wifiConnecting.visibility)
        assertEquals(HOME, fragment.wiFiPreferenceProvider.getString("customer_ssid", ""))
    }

    @Test
    fun aSecuredNetworkWithNoPasswordIsNotTried() {
        val fragment = openWifiConfig()
        pick(fragment, HOME)
        fragment.binding.includedEapNetworkLayout.connectNetworkPassword.setText("  ")
        fragment.binding.includedEapNetworkLayout.connectWifiButton.performClick()

        assertEquals(fragment.getString(R.string.password_required), ShadowToast.getTextOfLatestToast())
        @Suppress("DEPRECATION")
        assertTrue(fragment.wifiManager!!.configuredNetworks.none { it.SSID == "\"$HOME\"" })
    }

    /** Console settings, Wi-Fi: the screen, with what the scan finds around the console. */
    private fun openWifiConfig(): WifiConfigFragment {
        val dashboard = LoggedIn.dashboard()
        val app = LoggedIn.app
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val scanner = NetworkConnectionManager.getInstance()
        shadowOf(scanner.wifiManager).setScanResults(listOf(
            scan(HOME, "[WPA2-PSK-CCMP][ESS]", -45), scan("Cafe Guest", "[ESS]", -70)))
        // The manager is built once per JVM, with the first Application: its scan receiver listens on this one.
        app.registerReceiver(scanner.WiFiScanResultReceiver(), IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))

        val intent = Intent(dashboard, WifiConfigActivity::class.java).putExtra("AutoDismiss", false)
        val activity = Robolectric.buildActivity(WifiConfigActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag(WifiConfigFragment.TAG) as WifiConfigFragment
        LoggedIn.waitFor(120_000) { fragment.networksAdapter?.count == 2 }
        return fragment
    }

    private fun pick(fragment: WifiConfigFragment, ssid: String) {
        val list = fragment.binding.wifiNetworksList
        val adapter = fragment.networksAdapter!!
        val position = (0 until adapter.count).first {
            (adapter.getItem(it) as com.pelrevel.android.pelrevel.manager.definition.SummaryScanResult).ssid == ssid
        }
        list.performItemClick(adapter.getView(position, null, list), position, position.toLong())
        assertEquals(ssid, fragment.binding.includedEapNetworkLayout.connectNetworkName.text.toString())
    }

    private fun scan(ssid: String, capabilities: String, level: Int) = ScanResult().apply {
        @Suppress("DEPRECATION")
        SSID = ssid
        BSSID = "02:00:00:00:01:" + "%02x".format(ssid.length)
        this.capabilities = capabilities
        this.level = level
        frequency = 2437
    }

    private companion object {
        const val HOME = "Harbour View"
    }
}

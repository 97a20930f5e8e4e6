package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings

import android.Manifest
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiEnterpriseConfig
import android.net.wifi.WifiManager
import android.widget.EditText
import android.widget.Spinner
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.Dash
import com.pelrevel.android.pelrevel.activities.Console
import com.pelrevel.android.pelrevel.activities.ConsoleApplication
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.activities.WifiConfigActivity
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.ConsoleSettingsFragment
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Connect the console to Wi-Fi: on a console (ConsoleApplication) Settings > Console settings > Wi-Fi opens
 * WifiConfigActivity; WifiConfigFragment lists the networks the Wi-Fi scan found, the user picks one and types
 * its password (or adds one with Add network, by name and security), and the console's WifiManager is given that network and told to join it. Wi-Fi is a device: Robolectric's ShadowWifiManager, configured here, holds the air and the
 * saved networks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConsoleApplication::class)
class WifiConfigFragmentTest {

    @Test
    fun pickingAScannedNetworkAndItsPasswordJoinsIt() {
        val fragment = openWifiConfig()
        val pane = fragment.binding.includedEapNetworkLayout
        val screen = fragment.requireActivity().window.decorView
        // A WPA2 network shows its password, "Show password" and Connect, not an EAP network's identity fields;
        // an EAP network shows its identity fields too. The manual add-network form stays hidden.
        pick(fragment, OFFICE)
        Dash.assertInReach(screen)
        SettingsScreens.layOut(screen)
        assertTrue(pane.connectNetworkIdentity.isShown && pane.connectNetworkEapMethodSpinner.isShown && pane.connectNetworkPassword.isShown)
        // Each EAP spinner has its label in words right above it, the advanced two once "Show advanced options" is ticked.
        val labelled = listOf(pane.connectNetworkEapMethodSpinner to "EAP method",
            pane.connectNetworkEapPhase2AuthSpinner to "Phase 2 authentication", pane.connectNetworkEapCaCertSpinner to "CA certificate")
        fun assertLabelled(spinner: Spinner, words: String) {
            val label = labelAbove(spinner)
            assertEquals(words, label.text.toString())
            assertTrue(words, spinner.isShown && label.isShown && label.labelFor == spinner.id && label.bottom <= spinner.top)
        }
        assertLabelled(pane.connectNetworkEapMethodSpinner, "EAP method")
        assertFalse(labelled.drop(1).any { (spinner, _) -> spinner.isShown || labelAbove(spinner).isShown })
        assertTrue(pane.wifiShowAdvance.isShown)
        pane.wifiShowAdvance.performClick()
        SettingsScreens.layOut(screen)
        labelled.forEach { (spinner, words) -> assertLabelled(spinner, words) }
        // The taller pane scrolls with the page: Connect, Scan networks and the list stay in reach.
        Dash.assertInReach(screen)
        SettingsScreens.screenshot(screen, "wifi-config-eap")
        pick(fragment, HOME)
        SettingsScreens.layOut(screen)
        assertTrue(pane.connectNetworkPassword.isShown && pane.connectNetworkPassword.height > 0)
        // Its signal line and the password's hint read as words.
        assertEquals("Signal strength: excellent", pane.connectSignalStrength.text.toString())
        assertEquals("Enter the password", pane.connectNetworkPassword.hint.toString())
        assertTrue(pane.connectWifiButton.isShown && pane.connectWifiButton.height > 0)
        assertTrue(fragment.binding.includedWpaNetworkLayout.wifiShowPassword.isShown)
        assertFalse(pane.connectNetworkIdentity.isShown || pane.connectNetworkEapMethodSpinner.isShown)
        assertFalse(labelled.any { (spinner, _) -> spinner.isShown || labelAbove(spinner).isShown })
        assertFalse(fragment.binding.wifiConfig.root.isShown)
        SettingsScreens.screenshot(screen, "wifi-config-wpa2")
        // A secured network with no password is not tried.
        pane.connectNetworkPassword.setText("  ")
        pane.connectWifiButton.performClick()
        assertEquals(fragment.getString(R.string.password_required), ShadowToast.getTextOfLatestToast())
        @Suppress("DEPRECATION")
        assertTrue(fragment.wifiManager!!.configuredNetworks.none { it.SSID == "\"$HOME\"" })

        pane.connectNetworkPassword.setText("correct horse")
        // A scan that hears the office from two access points, both before this network, leaves the pane and what was typed.
        val shown = listOf(pane.connectNetworkName, pane.connectNetworkSecurity, pane.connectSignalStrength, pane.connectNetworkPassword)
        val before = shown.map { it.text.toString() }
        shadowOf(fragment.wifiManager).setScanResults(listOf(scan(OFFICE, "[WPA2-EAP-CCMP][ESS]", -60),
            scan(OFFICE, "[WPA2-EAP-CCMP][ESS]", -64).apply { BSSID = "02:00:00:00:02:0e" }, scan(HOME, "[WPA2-PSK-CCMP][ESS]", -45), scan(OPEN, "[ESS]", -70)))
        LoggedIn.app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        LoggedIn.waitFor(120_000) { NetworkConnectionManager.getInstance().copyScanResults().size == 4 }
        assertEquals(before, shown.map { it.text.toString() })
        pane.connectWifiButton.performClick()

        val wifi = shadowOf(fragment.wifiManager)
        @Suppress("DEPRECATION")
        val saved = fragment.wifiManager!!.configuredNetworks.single { it.SSID == "\"$HOME\"" }
        assertEquals("\"correct horse\"", saved.preSharedKey)
        assertEquals(saved.networkId to true, wifi.lastEnabledNetwork.first to wifi.lastEnabledNetwork.second)
        // The connecting status shows, with room, and the list below keeps its place.
        SettingsScreens.layOut(screen)
        assertTrue(fragment.binding.wifiConnecting.isShown && fragment.binding.wifiConnecting.height in 1..200)
        assertEquals("Connecting", ((fragment.binding.wifiConnecting as android.view.ViewGroup).getChildAt(1) as android.widget.TextView).text.toString())
        assertTrue(fragment.binding.wifiNetworksList.height > 0)
        SettingsScreens.screenshot(screen, "wifi-config-connecting")
        assertEquals(HOME, fragment.wiFiPreferenceProvider.getString("customer_ssid", ""))

        // An open network's pane has no password; Add network then asks for a name and a security, WPA first.
        pick(fragment, OPEN)
        SettingsScreens.layOut(screen)
        assertTrue(fragment.binding.addNetworkButton.isShown)
        fragment.binding.addNetworkButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val name = dialog.findViewById<EditText>(R.id.network_ssid_text)
        val security = dialog.findViewById<Spinner>(R.id.network_security_spinner)
        assertTrue(name.isShown && security.isShown)
        assertEquals("WPA", security.selectedItem.toString())
        name.setText(ADDED)
        SettingsScreens.confirm()
        // The pane is the added WPA network's: its password and "Show password", whatever was picked before.
        SettingsScreens.layOut(screen)
        assertEquals(ADDED, pane.connectNetworkName.text.toString())
        assertEquals("WPA", pane.connectNetworkSecurity.text.toString())
        assertTrue(pane.connectNetworkPassword.isShown && fragment.binding.includedWpaNetworkLayout.wifiShowPassword.isShown)
        assertFalse(pane.connectNetworkIdentity.isShown)
        pane.connectNetworkPassword.setText("salt and tide")
        // Android's next scan (its own, or the console's every 30 s) hears one more network: the list shows it and
        // the pane is still the added network's, with what was typed.
        shadowOf(fragment.wifiManager).setScanResults(listOf(scan(HOME, "[WPA2-PSK-CCMP][ESS]", -45),
            scan(OPEN, "[ESS]", -70), scan(OFFICE, "[WPA2-EAP-CCMP][ESS]", -60), scan(NEIGHBOUR, "[WPA2-PSK-CCMP][ESS]", -80)))
        LoggedIn.app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        LoggedIn.waitFor(120_000) { fragment.networksAdapter?.count == 4 }
        assertEquals(listOf(ADDED, "WPA", "salt and tide"), listOf(pane.connectNetworkName.text.toString(),
            pane.connectNetworkSecurity.text.toString(), pane.connectNetworkPassword.text.toString()))
        pane.connectWifiButton.performClick()
        @Suppress("DEPRECATION")
        val added = fragment.wifiManager!!.configuredNetworks.single { it.SSID == "\"$ADDED\"" }
        assertEquals("\"salt and tide\"", added.preSharedKey)
        assertEquals(added.networkId to true, wifi.lastEnabledNetwork.first to wifi.lastEnabledNetwork.second)

        // An EAP network is joined with the method the pane shows, the identity typed and, under
        // "Show advanced options", the anonymous identity typed, beside the password and phase 2.
        pick(fragment, OFFICE)
        SettingsScreens.layOut(screen)
        assertEquals("PEAP", pane.connectNetworkEapMethodSpinner.selectedItem.toString())
        assertTrue(pane.connectNetworkIdentity.isShown && pane.connectNetworkPassword.isShown)
        pane.connectNetworkIdentity.setText("ian.bell")
        pane.connectNetworkPassword.setText("quay lights")
        pane.wifiShowAdvance.performClick()
        SettingsScreens.layOut(screen)
        assertTrue(pane.connectNetworkAnonIdentity.isShown)
        pane.connectNetworkAnonIdentity.setText("guest@harbour")
        pane.connectWifiButton.performClick()
        @Suppress("DEPRECATION")
        val office = fragment.wifiManager!!.configuredNetworks.single { it.SSID == "\"$OFFICE\"" }
        assertEquals(listOf(WifiEnterpriseConfig.Eap.PEAP, "ian.bell", "guest@harbour", "quay lights", WifiEnterpriseConfig.Phase2.MSCHAPV2),
            with(office.enterpriseConfig) { listOf(eapMethod, identity, anonymousIdentity, password, phase2Method) })
    }

    /** Console settings, Wi-Fi: the screen, with what the scan finds around the console. */
    private fun openWifiConfig(): WifiConfigFragment {
        val dashboard = Console.dashboard()
        val app = LoggedIn.app
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val scanner = NetworkConnectionManager.getInstance()
        shadowOf(scanner.wifiManager).setScanResults(listOf(
            scan(HOME, "[WPA2-PSK-CCMP][ESS]", -45), scan(OPEN, "[ESS]", -70), scan(OFFICE, "[WPA2-EAP-CCMP][ESS]", -60)))

        val settings = SettingsScreens.openSetting(LoggedIn.app.getString(R.string.console_settings_title), dashboard,
            R.array.base_system_master_console_list)
        val wifi = (settings.detailFragment as ConsoleSettingsFragment).binding.wifiButton
        assertEquals(app.getString(R.string.network_wifi_settings), wifi.text.toString())
        wifi.performClick()
        val intent = SettingsScreens.started(WifiConfigActivity::class.java)
        val activity = Robolectric.buildActivity(WifiConfigActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag(WifiConfigFragment.TAG) as WifiConfigFragment
        LoggedIn.waitFor(120_000) { fragment.networksAdapter?.count == 3 }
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

    /** The view standing right before [spinner] in its parent: its label. */
    private fun labelAbove(spinner: Spinner) =
        (spinner.parent as android.view.ViewGroup).let { it.getChildAt(it.indexOfChild(spinner) - 1) } as android.widget.TextView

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
        const val OFFICE = "Harbour Office"
        const val OPEN = "Cafe Guest"
        const val ADDED = "Harbor Loft"
        const val NEIGHBOUR = "Quay Corner"
    }
}

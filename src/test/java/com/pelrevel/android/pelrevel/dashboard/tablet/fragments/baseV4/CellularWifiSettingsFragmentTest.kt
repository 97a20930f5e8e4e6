package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.BaseEditWifiActivity
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.dashboard.Dash
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubWifiConfigFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubWifiSelectionFragment
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Change the hub's Wi-Fi and see its cellular status (V4): the hub settings' "Wi-Fi and cellular" screen
 * (opened as BaseUpdateViewModel.showWiFiSettings opens it) shows the signal the base reports of its
 * cellular radio (NetworkPush.setCellular); its "connect to Wi-Fi" opens BaseEditWifiActivity, where the
 * user picks a network of the phone's Wi-Fi scan and types its password, and the hub joins it (push
 * wifiConnectRequest). The phone's Bluetooth, location and Wi-Fi scan are Robolectric's shadows; the air
 * around the hub is the stand-in's (OnboardingPush.networks).
 */
@RunWith(RobolectricTestRunner::class)
class CellularWifiSettingsFragmentTest {

    private val air get() = LoggedIn.stub.onboardingPush.networks
    private val joined get() = LoggedIn.stub.onboardingPush.joined

    @After
    fun leaveTheSiteAsFound() {
        val site = LoggedIn.stub.push.site(LoggedIn.ian)
        LoggedIn.stub.networkPush.cellular.remove(LoggedIn.ian)
        air.remove(HOME)
        site.hppVersion = 3
        site.networkConnectionType = "wired"
        if (joined.remove(LoggedIn.ian) != null) LoggedIn.stub.push.configChanged(site)
        LoggedIn.idleFor(300)
    }

    @Test
    fun theHubShowsItsCellularSignalAndJoinsTheWifiNetworkPicked() {
        // The site's base is set up before the one login (its hppConfig and dss then carry it): no earlier
        // session's dashboard and login screen stay resumed, answering this session's bus events.
        val ian = LoggedIn.stub.rest.subscriber(LoggedIn.USERNAME, 0).ians[0]
        LoggedIn.stub.push.site(ian).hppVersion = 4
        LoggedIn.stub.networkPush.setCellular(ian, 3, true)
        air[HOME] = arrayOf("WPA2 PSK", "correct horse", "-48")
        val dashboard = LoggedIn.dashboard()

        val screen = CellularWifiSettingsFragment()
        screen.arguments = bundleOf("deviceId" to 100L)
        screen.show(dashboard.supportFragmentManager, null)
        LoggedIn.idleFor(300)
        try {
            LoggedIn.waitFor(120_000) { screen.binding.cellularStatus.text.toString() == dashboard.getString(R.string.connected) }
        } catch (e: AssertionError) {
            throw AssertionError("shows '${screen.binding.cellularStatus.text}', added ${screen.isAdded}, base ${screen.baseProvider.findFirstBase()?.id}, " +
                "gsm ${screen.baseProvider.findFirstBase()?.gsmStatus}, v4 ${LoggedIn.state.isV4System()}", e)
        }
        // The cellular row says in words which connection its status is.
        val row = screen.binding.cellularContainer
        assertTrue((0 until row.childCount).map { row.getChildAt(it) }
            .any { it is TextView && it.isShown && it.text.toString() == dashboard.getString(R.string.cellular) })
        Dash.assertInReach(screen.requireDialog().window!!.decorView)
        Dash.screenshot(screen.binding.root, "CellularWifiSettingsFragment")
        // The info button tells what the page shows, not only its title.
        screen.navigationBar.rightNavImage!!.performClick()
        assertEquals(dashboard.getString(R.string.cellular_wifi_settings_description), ShadowToast.getTextOfLatestToast())
        // The stand-in's base is on Ethernet: the screen offers to connect it to Wi-Fi.
        assertEquals(View.VISIBLE, screen.binding.connectWifi.visibility)

        phoneHearsTheAir()
        screen.binding.connectWifi.performClick()
        val intent = generateSequence { shadowOf(LoggedIn.app).nextStartedActivity }
            .first { it.component?.className == BaseEditWifiActivity::class.java.name }
        val activity = Robolectric.buildActivity(BaseEditWifiActivity::class.java, intent).setup().get()
        LoggedIn.waitFor(120_000) { activity.supportFragmentManager.findFragmentById(R.id.content_page_container) is SystemSetupSmartHomeHubWifiSelectionFragment }

        val pick = activity.supportFragmentManager.findFragmentById(R.id.content_page_container) as SystemSetupSmartHomeHubWifiSelectionFragment
        LoggedIn.waitFor(120_000) { pick.androidWifiAdapter.results.size == 1 } // the 5 GHz network is left out
        val list = pick.binding.baseSsidListView
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0L)
        LoggedIn.waitFor(120_000) { activity.supportFragmentManager.findFragmentById(R.id.content_page_container) is SystemSetupSmartHomeHubWifiConfigFragment }

        val config = activity.supportFragmentManager.findFragmentById(R.id.content_page_container) as SystemSetupSmartHomeHubWifiConfigFragment
        assertEquals(HOME, config.binding.networkEditText.text.toString())
        // The form has no show switch: its password field hides what is typed.
        assertTrue(config.binding.passwordEditText.transformationMethod is PasswordTransformationMethod)
        config.binding.passwordEditText.setText("correct horse")
        // The security choices read as words; a WEP network's longer form (its key types) scrolls into reach.
        val security = config.binding.securitySpinner
        assertEquals(listOf("None", "WPA/WPA2", "WEP 128-bit (open system)", "WEP 128-bit (shared key)", "WEP 64-bit (open system)",
            "WEP 64-bit (shared key)"), (0 until security.count).map { security.getItemAtPosition(it).toString() })
        SettingsScreens.pick(security, "WEP 128-bit (open system)")
        Dash.assertInReach(activity.window.decorView)
        Dash.screenshot(activity.window.decorView, "hub-wifi-form-wep")
        SettingsScreens.pick(security, "WPA/WPA2")
        config.binding.connectToNetworkBtn.performClick()

        try {
            LoggedIn.waitFor(120_000) { activity.isFinishing }
        } catch (e: AssertionError) {
            throw AssertionError("the hub's Wi-Fi screen shows ${activity.supportFragmentManager.findFragmentById(R.id.content_page_container)}, " +
                "the stand-in's base joined ${joined[LoggedIn.ian]}, logged in ${LoggedIn.state.isUserLoggedIn()}, " +
                "connection ${LoggedIn.state.connectionInfoProvider.connectionType}, toast ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", e)
        }
        assertEquals(HOME, joined[LoggedIn.ian])
    }

    /** The phone: Bluetooth on, location on and allowed, and its Wi-Fi scan hears the home network. */
    private fun phoneHearsTheAir() {
        val app = LoggedIn.app
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        @Suppress("DEPRECATION")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        val scanner = NetworkConnectionManager.getInstance()
        shadowOf(scanner.wifiManager).setScanResults(listOf(
            scan(HOME, "[WPA2-PSK-CCMP][ESS]", 2437), scan("Upstairs 5G", "[WPA2-PSK-CCMP][ESS]", 5180)))
    }

    private fun scan(ssid: String, capabilities: String, frequency: Int) = ScanResult().apply {
        @Suppress("DEPRECATION")
        SSID = ssid
        BSSID = "02:00:00:00:02:" + "%02x".format(ssid.length)
        this.capabilities = capabilities
        level = -50
        this.frequency = frequency
    }

    private companion object {
        const val HOME = "Harbour View"
    }
}

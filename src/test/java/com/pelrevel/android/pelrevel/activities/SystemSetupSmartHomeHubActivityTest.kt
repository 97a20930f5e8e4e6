package com.pelrevel.android.pelrevel.activities

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.fragments.SystemSetupSmartHomeHubConnectToNetworkFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupSmartHomeHubIntroFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupFindingSmartHomeHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupPlaceSmartHomeHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupPowerSmartHomeHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubFirmwareFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubInstallationFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubLearnArmingModeFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubNameYourHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubReadyFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.time.Duration

/**
 * Install a smart home hub: from the choice of security system, the hub setup's steps up to connecting
 * the hub, which the phone finds over Bluetooth LE (Robolectric's Bluetooth adapter; the hub is a stand-in
 * device advertising as "S40LR0-01"); its firmware is up to date, the user names it (the name reaches the
 * stand-in's base config) and the hub is ready.
 */
@RunWith(RobolectricTestRunner::class)
class SystemSetupSmartHomeHubActivityTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    @Test
    fun hubFoundOverBluetoothIsNamedAndReady() {
        val site = NewSite.login(stage = 25)
        phoneWithBluetooth()
        val choice = Robolectric.buildActivity(SelectSecuritySystemTypeActivity::class.java).setup().get()
        choice.findViewById<View>(R.id.smart_home_hub_image_view).performClick()
        val hub = Robolectric.buildActivity(SystemSetupSmartHomeHubActivity::class.java,
                NewSite.started(SystemSetupSmartHomeHubActivity::class.java)).setup().get()

        next(hub, SystemSetupSmartHomeHubInstallationFragment::class.java)
        next(hub, SystemSetupSmartHomeHubIntroFragment::class.java)
        next(hub, SystemSetupPlaceSmartHomeHubFragment::class.java)
        next(hub, SystemSetupPowerSmartHomeHubFragment::class.java)
        next(hub, SystemSetupSmartHomeHubConnectToNetworkFragment::class.java)

        LoggedIn.waitFor(10_000) { step(hub) is SystemSetupFindingSmartHomeHubFragment }
        val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
        LoggedIn.waitFor(5_000) { adapter.leScanCallbacks.isNotEmpty() }
        val device = ShadowBluetoothDevice.newInstance("02:11:22:33:44:55")
        shadowOf(device).setName("S40LR0-01")
        val record = ByteArray(31).also { r -> for (i in 21..26) r[i] = (i - 20).toByte() }
        adapter.leScanCallbacks.first().onLeScan(device, -52, record)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals("06:05:04:03:02:01", hub.bluetoothDevice?.address)

        LoggedIn.waitFor(10_000) { step(hub) is SystemSetupSmartHomeHubFirmwareFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        LoggedIn.waitFor(10_000) { step(hub) is SystemSetupSmartHomeHubNameYourHubFragment }
        hub.findViewById<EditText>(R.id.device_name_edit_text).setText("  Porch Hub ")
        NewSite.screenshot(hub, "hub-name")
        hub.findViewById<View>(R.id.primary_action_button).performClick()
        LoggedIn.waitFor(20_000) { step(hub) is SystemSetupSmartHomeHubLearnArmingModeFragment }
        assertEquals("Porch Hub", LoggedIn.stub.settings.baseConfigs[site.ian]?.values?.single()?.path("name")?.asText())

        next(hub, SystemSetupSmartHomeHubLearnArmingModeFragment::class.java)
        LoggedIn.waitFor(10_000) { step(hub) is SystemSetupSmartHomeHubReadyFragment }
        NewSite.screenshot(hub, "hub-ready")
    }

    /** The phone: Bluetooth LE on, its permissions given. */
    private fun phoneWithBluetooth() {
        shadowOf(LoggedIn.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(LoggedIn.app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    /** Waits for the step [shown], then taps its primary button. */
    private fun next(hub: SystemSetupSmartHomeHubActivity, shown: Class<out Fragment>) {
        LoggedIn.waitFor(10_000) { shown.isInstance(step(hub)) && step(hub)?.view != null }
        hub.findViewById<View>(R.id.primary_action_button).performClick()
    }

    private fun step(hub: SystemSetupSmartHomeHubActivity): Fragment? =
        hub.supportFragmentManager.findFragmentById(R.id.content_page_container)
}

package com.pelrevel.android.pelrevel.activities

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.widget.ListView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.fragments.SystemSetupSmartHomeHubConnectToNetworkFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupSmartHomeHubIntroFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupPlaceSmartHomeHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupPowerSmartHomeHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubFirmwareFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubInstallationFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubLearnArmingModeFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubNameYourHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubWifiConfigFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubWifiSelectionFragment
import com.pelrevel.android.pelrevel.models.ha.HADeviceType
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.UUID

/**
 * Replace a smart home hub: a V4 site whose hub is offline is offered a new hub in the add-device list; the
 * replacement's steps (place, power, connect) find the new hub over Bluetooth LE (the stand-in device), the
 * user enters the home Wi-Fi, the phone writes it with the site's token to the hub (Robolectric's GATT), the
 * hub joins it and reaches the stand-in, and the user names it; the flow ends in the settings.
 */
@RunWith(RobolectricTestRunner::class)
class SmartHomeHubReplaceActivityTest {

    @After
    fun leaveTheAppAsFound() {
        LoggedIn.stub.push.sites[LoggedIn.state.accountNumber]?.let {
            it.hppConnected = true
            it.hppVersion = 3
        }
        NewSite.leave()
    }

    @Test
    fun offlineHubIsReplacedAndTheNewHubJoinsTheHomeWifi() {
        val site = hubOnSite(connected = false)
        LoggedIn.stub.onboardingPush.networks["Maple House"] = arrayOf("WPA2", "linden-4711", "-48")
        NewSite.phoneWithBluetooth()
        shadowOf(LoggedIn.app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)

        pickHubRow(addDeviceList())
        val hub = Robolectric.buildActivity(SmartHomeHubReplaceActivity::class.java,
                NewSite.started(SmartHomeHubReplaceActivity::class.java)).setup().get()
        NewSite.next(hub, SystemSetupPlaceSmartHomeHubFragment::class.java)
        NewSite.next(hub, SystemSetupPowerSmartHomeHubFragment::class.java)
        NewSite.next(hub, SystemSetupSmartHomeHubConnectToNetworkFragment::class.java)
        val device = NewSite.hubAdvertises(hub)

        // The hub is offline, so it needs the home Wi-Fi: the user adds the network by hand.
        LoggedIn.waitFor(120_000) { (NewSite.step(hub) as? SystemSetupSmartHomeHubWifiSelectionFragment)?.view != null }
        (NewSite.step(hub) as SystemSetupSmartHomeHubWifiSelectionFragment).binding.addNetworkBtn.performClick()
        LoggedIn.waitFor(120_000) { (NewSite.step(hub) as? SystemSetupSmartHomeHubWifiConfigFragment)?.view != null }
        val wifi = (NewSite.step(hub) as SystemSetupSmartHomeHubWifiConfigFragment).binding
        wifi.networkEditText.setText(" Maple House ")
        wifi.securitySpinner.setSelection(hub.resources.getStringArray(R.array.doorbell_network_security)
                .indexOf(hub.getString(R.string.network_security_wpa_wpa2)))
        LoggedIn.idleFor(200)
        wifi.passwordEditText.setText("linden-4711")
        NewSite.screenshot(hub, "hub-replace-wifi")
        wifi.connectToNetworkBtn.performClick()

        // The phone connects to the hub and writes the network to its writable characteristic.
        LoggedIn.waitFor(120_000) { shadowOf(device).bluetoothGatts.isNotEmpty() }
        val gatt = shadowOf(device).bluetoothGatts.first()
        val setup = BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        setup.addCharacteristic(BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(setup)
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        LoggedIn.waitFor(120_000) { shadowOf(gatt).latestWrittenBytes != null }
        assertTrue(LoggedIn.stub.onboardingPush.hubJoins(site.ian, shadowOf(gatt).latestWrittenBytes))

        LoggedIn.waitFor(120_000) { NewSite.step(hub) is SystemSetupSmartHomeHubFirmwareFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        LoggedIn.waitFor(120_000) { (NewSite.step(hub) as? SystemSetupSmartHomeHubNameYourHubFragment)?.view != null }
        hub.findViewById<android.widget.EditText>(R.id.device_name_edit_text).setText("Garage Hub")
        hub.findViewById<android.view.View>(R.id.primary_action_button).performClick()
        NewSite.next(hub, SystemSetupSmartHomeHubLearnArmingModeFragment::class.java)
        NewSite.started(MobileSettingsActivity::class.java)

        assertEquals("Maple House", LoggedIn.stub.onboardingPush.joined[site.ian])
        assertTrue(site.hppConnected)
        assertTrue(LoggedIn.state.systemStatusProvider.find().isConnected)
        assertEquals("Garage Hub", LoggedIn.stub.settings.baseConfigs[site.ian]?.values?.single()?.path("name")?.asText())
    }

    @Test
    fun noReplacementIsOfferedWhileTheHubIsOnline() {
        hubOnSite(connected = true)
        val list = addDeviceList()
        assertFalse((0 until list.adapter.count).any { (list.adapter.getItem(it) as HADeviceType).deviceTypeId == -99 })
    }

    /**
     * Back at the place step: the replacement (its first step) closes, back to where it was offered; the
     * first setup of a hub refuses it there with a warning and stays on the step.
     */
    @Test
    fun backAtThePlaceStepClosesTheReplacementButNotTheFirstSetup() {
        hubOnSite(connected = false)
        pickHubRow(addDeviceList())
        val replace = Robolectric.buildActivity(SmartHomeHubReplaceActivity::class.java,
                NewSite.started(SmartHomeHubReplaceActivity::class.java)).setup().get()
        LoggedIn.waitFor(120_000) { (NewSite.step(replace) as? SystemSetupPlaceSmartHomeHubFragment)?.view != null }
        replace.onBackPressedDispatcher.onBackPressed()
        assertTrue(replace.isFinishing)

        val setup = Robolectric.buildActivity(SystemSetupSmartHomeHubActivity::class.java).setup().get()
        NewSite.next(setup, SystemSetupSmartHomeHubInstallationFragment::class.java)
        NewSite.next(setup, SystemSetupSmartHomeHubIntroFragment::class.java)
        LoggedIn.waitFor(120_000) { (NewSite.step(setup) as? SystemSetupPlaceSmartHomeHubFragment)?.view != null }
        setup.onBackPressedDispatcher.onBackPressed()
        LoggedIn.idleFor(300)
        assertFalse(setup.isFinishing)
        assertTrue(NewSite.step(setup) is SystemSetupPlaceSmartHomeHubFragment)
        assertEquals(setup.getString(R.string.back_pressed_disabled),
                ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(R.id.message)?.text?.toString())
    }

    /** A new site with a V4 hub, [connected] or offline, as the app sees it. */
    private fun hubOnSite(connected: Boolean) = NewSite.login(stage = 100).also { site ->
        site.hppVersion = 4
        site.hppConnected = connected
        LoggedIn.stub.push.statusChanged(site)
        LoggedIn.waitFor(120_000) {
            LoggedIn.state.systemStatusProvider.find().let { it.isV4 && it.isSystemDisconnected == !connected }
        }
    }

    /** Add device > Security devices (AddEquipmentSelectionActivity's Intent): the list of device types. */
    private fun addDeviceList(): ListView {
        val select = Robolectric.buildActivity(AddDeviceSelectActivity::class.java,
                Intent(LoggedIn.app, AddDeviceSelectActivity::class.java)).setup().get()
        return select.findViewById(R.id.list_view)
    }

    private fun pickHubRow(list: ListView) {
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as HADeviceType).deviceTypeId == -99 }
        list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))
    }
}

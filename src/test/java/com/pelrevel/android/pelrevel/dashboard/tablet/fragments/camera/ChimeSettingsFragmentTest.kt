package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.widget.CompoundButton
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Chime settings: Settings -> Devices -> the bridge chime (SCB1R0-29, DeviceType.CAMERA_HUB: DeviceInfoFragmentFactory)
 * -> ChimeSettingsFragment. Its switches send the chime's config at once (REST POST camera/{id}): the chime rings for
 * the doorbell (baseChimeEnabled) and sounds the alarm siren (bridgeConfig.alarmSirenEnabled).
 */
@RunWith(RobolectricTestRunner::class)
class ChimeSettingsFragmentTest {

    @After
    fun deleteChime() = CameraSetup.remove()

    @Test
    fun chimeRingSoundAndSirenSwitchedOnAreSavedOnTheChime() {
        val dashboard = CameraSetup.dashboardWith("SCB1R0-29") {
            it.config["bridgeConfig"] = linkedMapOf("chimerId" to 1, "chimerDuration" to 3, "chimerVolume" to 50,
                "frontHaulSecurity" to 2, "frontHaulSsid" to "HomeNet", "frontHaulPSK" to "", "alarmSirenEnabled" to false)
        }
        val cam = CameraSetup.cam
        SettingsEventHandler(dashboard, null, null, null)
            .startSettingsActivity(-1, "Devices", cam.id.toLong(), DeviceType.CAMERA_HUB.deviceType)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(dashboard).nextStartedActivity)
            .setup().get()
        var chime: ChimeSettingsFragment? = null
        LoggedIn.waitFor(120_000) {
            chime = settings.supportFragmentManager.fragments.filterIsInstance<ChimeSettingsFragment>().firstOrNull()
            chime?.view != null
        }
        CameraSetup.screenshot(chime!!.requireView(), "ChimeSettingsFragment")
        with(chime!!.binding) {
            for (control in listOf(chimeRingSoundSwitch.root, chimeToneSpinner, alarmSirenEnabledSwitch.root, wifiBtn, saveButton!!, deleteButton))
                assertTrue(settings.resources.getResourceEntryName(control.id), control.height > 0)
            // The Wi-Fi button opens the chime's Wi-Fi settings, and says so.
            assertEquals("Wifi settings", wifiBtn.text.toString())
        }
        tap(chime!!.binding.chimeRingSoundSwitch.root.findViewById(R.id.settings_switch))
        LoggedIn.waitFor(120_000) { cam.config["baseChimeEnabled"] == true }
        // The app holds it too (the stand-in's config is back), so that answer does not come in the middle of the next save.
        LoggedIn.waitFor(120_000) { chime!!.cameraProvider.findById(cam.id.toLong())?.isBaseChimeEnabled == true }
        tap(chime!!.binding.alarmSirenEnabledSwitch.root.findViewById(R.id.settings_switch))
        LoggedIn.waitFor(120_000) { (cam.config["bridgeConfig"] as? Map<*, *>)?.get("alarmSirenEnabled") == true }
    }

    /** A tap: the switches take only a change made while pressed. */
    private fun tap(switch: CompoundButton) {
        switch.isPressed = true
        switch.performClick()
        switch.isPressed = false
        LoggedIn.idleFor(300)
    }
}

package com.pelrevel.android.pelrevel.keypad.v4

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.DevicesPush

/**
 * The V4 keypad's settings pages, opened from its details (KeypadV4DetailsFragment's rows through
 * KeypadV4DetailsClickListener): the audio page (KeypadV4AudioSettingsFragment/ViewModel) saves with its
 * navigation bar's Save: POST subscriber/{ian}/keypad/{id}. The light and power pages open from their rows,
 * and the product page shows the keypad's name.
 */
@RunWith(RobolectricTestRunner::class)
class KeypadV4AudioSettingsFragmentTest {

    private var id = -1

    @After
    fun backToV3() {
        DeviceScreens.site.hppVersion = 3
        if (id > 0) DeviceScreens.uninstall(DevicesPush.KEYPADS, id)
    }

    @Test
    fun chimeTurnedOnOnTheAudioPageReachesTheBase() {
        DeviceScreens.ownersSite.hppVersion = 4
        val dashboard = LoggedIn.dashboard()
        id = DeviceScreens.install(DevicesPush.KEYPADS, mapOf("name" to "Hall Keypad", "modelNo" to 36L, "serialNo" to 8_301L,
                "doorChimeEnabled" to false, "speakerVolume" to 3, "uiConfigured" to true))
        LoggedIn.waitFor(120_000) { DeviceScreens.providers.keypadProvider.findById(id.toLong()) != null }
        val settings: SettingsActivity = DeviceScreens.openDevice(id.toLong(), DeviceType.KEYPAD, dashboard)
        val details = DeviceScreens.detail<KeypadV4DetailsFragment>(settings)

        details.requireView().findViewById<View>(R.id.audio_settings).performClick()
        LoggedIn.idleFor(500)
        val audio = settings.supportFragmentManager.fragments.filterIsInstance<KeypadV4AudioSettingsFragment>().single()
        DeviceScreens.screenshot(audio.requireDialog().window!!.decorView, "keypad-v4-audio")
        val volume = audio.binding.speakerVolumeSwitch.root.findViewById<SeekBar>(R.id.speakerVolume)
        assertEquals(7, volume.max)
        assertEquals(3, volume.progress)

        // A tap: the switch is pressed while it is clicked (its debounced listener ignores unpressed changes).
        audio.binding.chimeSwitch.settingsSwitch.apply { isPressed = true; performClick(); isPressed = false }
        LoggedIn.idleFor(300)
        audio.navigationBar.rightButtonView!!.performClick()
        val keypads = DeviceScreens.devices.list(LoggedIn.ian, DevicesPush.KEYPADS)
        LoggedIn.waitFor(120_000) { keypads[id]?.get("doorChimeEnabled") == true }
        assertEquals("Hall Keypad", keypads[id]?.get("name"))
        audio.dismiss()
        LoggedIn.idleFor(500)

        details.requireView().findViewById<View>(R.id.light_settings).performClick()
        LoggedIn.idleFor(500)
        assertTrue(settings.supportFragmentManager.fragments.any { it is KeypadV4LightSettingsFragment })

        details.requireView().findViewById<View>(R.id.power_settings).performClick()
        details.requireView().findViewById<View>(R.id.product_information).performClick()
        LoggedIn.idleFor(500)
        // The power page's bar stands at the top, and it shows no control: the layout's panic row is not its own.
        val power = settings.supportFragmentManager.fragments.filterIsInstance<KeypadV4PowerSettingsFragment>().single()
        assertTrue(power.navigationBar.top == 0 && !power.binding.panicSwitch.root.isShown)
        val product = settings.supportFragmentManager.fragments.filterIsInstance<KeypadV4ProductInformationFragment>().single()
        assertEquals(settings.getString(R.string.product_name, "Hall Keypad"),
                product.requireView().findViewById<TextView>(R.id.productName).text.toString())
    }
}

package com.pelrevel.android.pelrevel.keypad.v4

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.DevicesPush

/**
 * A keypad of a V4 base (KeypadV4DetailsFragment, KeypadV4UpdateViewModel, KeypadV4DeleteViewModel):
 * POST/DELETE subscriber/{ian}/keypad/{id}.
 * The base reports its generation (hppVersion 4) at login.
 */
@RunWith(RobolectricTestRunner::class)
class KeypadV4DetailsFragmentTest {

    private var id = -1

    private fun openV4Keypad(): Pair<SettingsActivity, KeypadV4DetailsFragment> {
        DeviceScreens.ownersSite.hppVersion = 4
        val dashboard = LoggedIn.dashboard()
        id = DeviceScreens.install(DevicesPush.KEYPADS, mapOf("name" to "Hall Keypad", "modelNo" to 36L, "serialNo" to 8_101L,
                "panicEnabled" to false, "doorChimeEnabled" to false, "wakeDisplayWhenNearby" to false, "uiConfigured" to true))
        LoggedIn.waitFor(120_000) { DeviceScreens.providers.keypadProvider.findById(id.toLong()) != null }
        val activity = DeviceScreens.openDevice(id.toLong(), DeviceType.KEYPAD, dashboard)
        return activity to DeviceScreens.detail(activity)
    }

    @After
    fun backToV3() {
        DeviceScreens.site.hppVersion = 3
        if (id > 0) DeviceScreens.uninstall(DevicesPush.KEYPADS, id)
    }

    @Test
    fun renamedKeypadIsSavedAtTheBase() {
        val (activity, fragment) = openV4Keypad()
        val keypads = DeviceScreens.devices.list(LoggedIn.ian, DevicesPush.KEYPADS)
        DeviceScreens.screenshot(activity.window.decorView, "keypad-v4-details")
        // An online keypad: its settings rows carry their words, Save and Remove have room, no offline Close.
        val b = fragment.binding
        val rows = listOf(b.audioSettings, b.lightSettings, b.powerSettings, b.advanceSettings, b.productInformation)
        assertEquals(listOf(R.string.bind_audio_settings, R.string.keypad_light_settings, R.string.keypad_power_settings,
                R.string.advanced_settings, R.string.keypad_product_information).map { activity.getString(it) },
            rows.map { (it as TextView).text.toString() })
        assertTrue(rows.all { it.isShown } && b.saveButton!!.height > 0 && b.removeButton.height > 0)
        assertFalse(b.closeButton.isShown || b.keypadOfflineView.isShown)
        assertEquals("Keypad name", b.deviceName.hint.toString()) // the name field says what it takes, and takes typing
        DeviceScreens.type(b.deviceName, "Porch Keypad")
        DeviceScreens.save(activity)
        LoggedIn.waitFor(120_000) { keypads[id]?.get("name") == "Porch Keypad" }
        LoggedIn.waitFor(120_000) { (DeviceScreens.providers.keypadProvider.findById(id.toLong()) as Keypad?)?.name == "Porch Keypad" }
    }

    @Test
    fun panicSwitchOnTheAdvancedPageReachesTheBase() {
        val (activity, fragment) = openV4Keypad()
        fun advanced(): KeypadV4AdvancedSettingsFragment {
            fragment.binding.advanceSettings.performClick()
            LoggedIn.idleFor(500)
            return activity.supportFragmentManager.fragments.filterIsInstance<KeypadV4AdvancedSettingsFragment>().single()
        }
        val page = advanced()
        DeviceScreens.screenshot(page.requireDialog().window!!.decorView, "keypad-v4-advanced")
        // The bar stands at the top; below it the panic switch, its label above it, its description, and no slider.
        val row = page.binding.panicSwitch.root
        val (label, switch) = row.findViewById<TextView>(R.id.switch_label) to row.findViewById<View>(R.id.settings_switch)
        assertEquals(0, page.navigationBar.top)
        assertEquals(listOf(R.string.access_to_panic_mode, R.string.enable_or_disable_the_two_button_panic).map { activity.getString(it) },
            listOf(label.text.toString(), row.findViewById<TextView>(R.id.settingBody).text.toString()))
        assertTrue(switch.isShown && label.bottom <= switch.top && !row.findViewById<View>(R.id.speakerVolume).isShown)

        switch.apply { isPressed = true; performClick(); isPressed = false }
        LoggedIn.idleFor(300)
        page.navigationBar.rightButtonView!!.performClick()
        LoggedIn.waitFor(120_000) { DeviceScreens.devices.list(LoggedIn.ian, DevicesPush.KEYPADS)[id]?.get("panicEnabled") == true }
        LoggedIn.waitFor(120_000) { (DeviceScreens.providers.keypadProvider.findById(id.toLong()) as Keypad?)?.isPanicEnabled == true }
        page.dismiss()
        LoggedIn.idleFor(500)
        assertTrue(advanced().binding.panicSwitch.root.findViewById<CompoundButton>(R.id.settings_switch).isChecked)
    }

    @Test
    fun removedKeypadLeavesTheBase() {
        val (_, fragment) = openV4Keypad()
        fragment.requireView().findViewById<View>(R.id.remove_button).performClick()
        // The question names the keypad; its button says what it does.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Remove Hall Keypad from your system?", "Yes, remove"), listOf(
            confirm.findViewById<TextView>(android.R.id.message)!!.text.toString(),
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).text.toString()))
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        LoggedIn.waitFor(120_000) { DeviceScreens.providers.keypadProvider.findById(id.toLong()) == null }
        assertFalse(DeviceScreens.devices.list(LoggedIn.ian, DevicesPush.KEYPADS).containsKey(id))
    }
}

package com.pelrevel.android.pelrevel.keypad

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.DevicesPush

/**
 * A keypad's settings (KeypadDetailsFragment, KeypadUpdateViewModel, KeypadDeleteViewModel), opened from
 * the dashboard as the program opens a device: POST/DELETE subscriber/{ian}/keypad/{id} at the base.
 */
@RunWith(RobolectricTestRunner::class)
class KeypadDetailsFragmentTest {

    private fun openKeypad(): Pair<Int, KeypadDetailsFragment> {
        val dashboard = LoggedIn.dashboard()
        val id = DeviceScreens.install(DevicesPush.KEYPADS, mapOf("name" to "Hall Keypad", "modelNo" to 2L, "serialNo" to 8_001L,
                "panicEnabled" to true, "sirenEnabled" to true, "uiConfigured" to true))
        LoggedIn.waitFor(120_000) { DeviceScreens.providers.keypadProvider.findById(id.toLong()) != null }
        val activity = DeviceScreens.openDevice(id.toLong(), DeviceType.KEYPAD, dashboard)
        return id to DeviceScreens.detail(activity)
    }

    @Test
    fun renamedKeypadIsSavedAtTheBase() {
        val (id, fragment) = openKeypad()
        try {
            DeviceScreens.screenshot(fragment.requireActivity().window.decorView, "keypad-details")
            // Close and the heading stand apart, each with its own words.
            val close = DeviceScreens.reach(fragment.requireView().findViewById(R.id.closeBtn)) as android.widget.TextView
            val heading = DeviceScreens.reach(fragment.requireView().findViewById(R.id.text_setting_header)) as android.widget.TextView
            assertEquals(listOf("Close", "Edit keypad settings"), listOf(close.text.toString(), heading.text.toString()))
            val (c, h) = listOf(close, heading).map { IntArray(2).also { xy -> it.getLocationInWindow(xy) }[0] }
            assertTrue(c + close.width - close.paddingEnd < h + heading.paddingStart)
            fragment.requireView().findViewById<EditText>(R.id.keypad_name_text).setText("Back Door Keypad")
            DeviceScreens.save(fragment.requireActivity() as com.pelrevel.android.pelrevel.activities.SettingsActivity)

            val keypads = DeviceScreens.devices.list(LoggedIn.ian, DevicesPush.KEYPADS)
            LoggedIn.waitFor(120_000) { keypads[id]?.get("name") == "Back Door Keypad" }
            assertEquals(true, keypads[id]?.get("sirenEnabled"))
            assertEquals(true, keypads[id]?.get("panicEnabled"))
        } finally {
            DeviceScreens.uninstall(DevicesPush.KEYPADS, id)
        }
    }

    @Test
    fun deletedKeypadLeavesTheBase() {
        val (id, fragment) = openKeypad()
        try {
            SignIn.tap(fragment.requireView().findViewById(R.id.delete_button))
            val confirm = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Are you sure you want to delete Hall Keypad?",
                confirm.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            LoggedIn.waitFor(120_000) { DeviceScreens.providers.keypadProvider.findById(id.toLong()) == null }
            assertFalse(DeviceScreens.devices.list(LoggedIn.ian, DevicesPush.KEYPADS).containsKey(id))
        } finally {
            DeviceScreens.uninstall(DevicesPush.KEYPADS, id)
        }
    }
}

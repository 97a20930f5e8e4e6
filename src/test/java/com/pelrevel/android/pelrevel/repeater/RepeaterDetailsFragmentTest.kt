package com.pelrevel.android.pelrevel.repeater

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.Dash
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubs.server.DevicesPush

/**
 * A repeater's settings (RepeaterDetailsFragment, RepeaterUpdateViewModel, RepeaterDeleteViewModel): a
 * name, once typed and done, and a delete go to the base with POST/DELETE subscriber/{ian}/repeater/{id}.
 */
@RunWith(RobolectricTestRunner::class)
class RepeaterDetailsFragmentTest {

    private fun openRepeater(dashboard: com.pelrevel.android.pelrevel.activities.BaseActivity = LoggedIn.dashboard()): Pair<Int, RepeaterDetailsFragment> {
        val id = DeviceScreens.install(DevicesPush.REPEATERS, mapOf("name" to "Attic Repeater", "modelNo" to 3L,
                "serialNo" to 9_001L, "sirenEnabled" to true, "type" to 3))
        LoggedIn.waitFor(120_000) { DeviceScreens.providers.repeaterProvider.findById(id.toLong()) != null }
        val activity = DeviceScreens.openDevice(id.toLong(), DeviceType.REPEATER, dashboard)
        return id to DeviceScreens.detail(activity)
    }

    @Test
    fun renamedRepeaterIsSavedAtTheBase() {
        val (id, fragment) = openRepeater()
        try {
            DeviceScreens.screenshot(fragment.requireActivity().window.decorView, "repeater-details")
            val name = fragment.requireView().findViewById<EditText>(R.id.repeater_name_text)
            name.setText("Garage Repeater")
            name.onEditorAction(EditorInfo.IME_ACTION_DONE)

            val repeaters = DeviceScreens.devices.list(LoggedIn.ian, DevicesPush.REPEATERS)
            LoggedIn.waitFor(120_000) { repeaters[id]?.get("name") == "Garage Repeater" }
            assertEquals(true, repeaters[id]?.get("sirenEnabled"))
        } finally {
            DeviceScreens.uninstall(DevicesPush.REPEATERS, id)
        }
    }

    @Test
    fun aSwitchTurnedWhileArmedGoesBackWhenTheDisarmIsCancelled() {
        val dashboard = Dash.dashboard()
        Dash.arm(dashboard, R.id.instant_card, "1234")
        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.armed_night) }
        val (id, fragment) = openRepeater(dashboard)
        try {
            val chime = fragment.requireView().findViewById<android.view.View>(R.id.chime_enabled_switch)
                .findViewById<android.widget.CompoundButton>(R.id.settings_switch)
            assertFalse(chime.isChecked)
            // A finger's press: the switch tells its change only while pressed. The armed system asks to be disarmed.
            chime.apply { isPressed = true; performClick(); isPressed = false }
            LoggedIn.idleFor(300)
            assertTrue(chime.isChecked)
            val ask = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(fragment.getString(R.string.disarm_to_change_settings),
                ask.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            LoggedIn.idleFor(300)
            assertFalse("the chime switch shows the repeater's saved setting", chime.isChecked)
        } finally {
            Dash.leaveDisarmed()
            DeviceScreens.uninstall(DevicesPush.REPEATERS, id)
        }
    }

    @Test
    fun deletedRepeaterLeavesTheBase() {
        val (id, fragment) = openRepeater()
        try {
            // Delete is scrolled to below the repeater's switches; its question reads as words.
            SignIn.tap(fragment.requireView().findViewById(R.id.delete_button))
            val confirm = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Are you sure you want to delete this repeater?",
                confirm.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            LoggedIn.waitFor(120_000) { DeviceScreens.providers.repeaterProvider.findById(id.toLong()) == null }
            assertFalse(DeviceScreens.devices.list(LoggedIn.ian, DevicesPush.REPEATERS).containsKey(id))
        } finally {
            DeviceScreens.uninstall(DevicesPush.REPEATERS, id)
        }
    }
}

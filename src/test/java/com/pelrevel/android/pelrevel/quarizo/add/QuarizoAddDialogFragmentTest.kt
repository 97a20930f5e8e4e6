package com.pelrevel.android.pelrevel.quarizo.add

import android.view.View
import android.widget.CompoundButton
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.DevicesPush

/**
 * Pairing a key fob with a user (Users & Keychains, UserDetailsFragment, QuarizoUpdateViewModel,
 * QuarizoAddDialogFragment): addDevice (regType 5) at the base, the fob's button pressed
 * (DevicesPush.press), then POST subscriber/{ian}/user/{uid}/quarizo/{id}; its panic key switched on the
 * user's details.
 */
@RunWith(RobolectricTestRunner::class)
class QuarizoAddDialogFragmentTest {

    @Test
    fun pairedKeyFobIsGivenToTheUser() {
        val dashboard = LoggedIn.dashboard()
        val (settings, user) = DeviceScreens.firstUser(dashboard)
        val ian = LoggedIn.ian
        val details = DeviceScreens.detail<UserDetailsFragment>(settings)
        details.requireView().findViewById<View>(R.id.add_or_delete_quarizo_button).performClick()
        LoggedIn.waitFor(120_000) { DeviceScreens.devices.pending.any { it.ian == ian } }
        val dialog = settings.supportFragmentManager.findFragmentByTag("dialog") as QuarizoAddDialogFragment
        DeviceScreens.screenshot(dialog.requireView().rootView, "keyfob-pairing")
        assertEquals(5, DeviceScreens.devices.pending.single { it.ian == ian }.regType)
        // The pairing's words (a V3 base's): what to press.
        LoggedIn.waitFor(120_000) { dialog.binding.instructionsTextView.text.toString() == "Press a button of the keychain remote." }
        var id: Int? = null
        try {
            DeviceScreens.devices.press(ian, 6_001)
            LoggedIn.waitFor(120_000) { DeviceScreens.devices.fobOf(ian, user.modelId).also { id = it } != null }
            LoggedIn.waitFor(120_000) { dialog.binding.okButton.isShown }

            assertEquals(6_001L, (DeviceScreens.devices.list(ian, DevicesPush.FOBS)[id]?.get("serialNo") as Number).toLong())
            assertEquals(true, DeviceScreens.devices.list(ian, DevicesPush.FOBS)[id]?.get("panicEnabled"))

            // The fob's panic key switched off on the user's details, then on again after the user is reopened:
            // POST subscriber/{ian}/quarizo/{id}.
            dialog.binding.okButton.performClick()
            LoggedIn.idleFor(500)
            panicKey(details).apply { isPressed = true; performClick(); isPressed = false }
            LoggedIn.waitFor(120_000) { DeviceScreens.devices.list(ian, DevicesPush.FOBS)[id]?.get("panicEnabled") == false }
            // The reopened details read the fob from the app's store: wait until the base's word has reached it.
            LoggedIn.waitFor(120_000) {
                (DeviceScreens.providers.quarizoProvider.findById(id!!.toLong()) as com.pelrevel.android.pelrevel.models.Quarizo?)?.isPanicEnabled == false
            }
            // Reopened from the same dashboard: a second login in this process could meet the first session's screens, still resumed.
            val (again, _) = DeviceScreens.firstUser(dashboard)
            val reopened = panicKey(DeviceScreens.detail(again))
            LoggedIn.waitFor(120_000) { reopened.isShown && !reopened.isChecked }
            reopened.apply { isPressed = true; performClick(); isPressed = false }
            LoggedIn.waitFor(120_000) { DeviceScreens.devices.list(ian, DevicesPush.FOBS)[id]?.get("panicEnabled") == true }
        } finally {
            id?.let { DeviceScreens.uninstall(DevicesPush.FOBS, it) }
        }
    }

    private fun panicKey(details: UserDetailsFragment): CompoundButton =
        details.requireView().findViewById<View>(R.id.panic_key_switch).findViewById<CompoundButton>(R.id.settings_switch).also {
            LoggedIn.waitFor(120_000) { it.isShown && it.isEnabled }
        }
}

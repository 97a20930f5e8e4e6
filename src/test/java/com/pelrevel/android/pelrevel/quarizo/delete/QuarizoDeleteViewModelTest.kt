package com.pelrevel.android.pelrevel.quarizo.delete

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.models.Quarizo
import com.pelrevel.android.pelrevel.quarizo.add.QuarizoAddDialogFragment
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.phone.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.DevicesPush

/**
 * Removing a user's key fob (Users & Keychains, UserDetailsFragment, QuarizoDeleteViewModel): the fob is
 * paired first as a user does (QuarizoAddDialogFragment, DevicesPush.press), takes its user's name
 * ("Keychain - <user>", the app's way of naming a fob), then Remove + confirm sends
 * DELETE subscriber/{ian}/user/{uid}/quarizo/{id} and the fob leaves the base and the user.
 */
@RunWith(RobolectricTestRunner::class)
class QuarizoDeleteViewModelTest {

    @Test
    fun removedKeyFobLeavesTheUserAndTheBase() {
        val (settings, user) = DeviceScreens.firstUser()
        val ian = LoggedIn.ian
        fun button() = DeviceScreens.detail<UserDetailsFragment>(settings).requireView().findViewById<TextView>(R.id.add_or_delete_quarizo_button)
        button().performClick()
        LoggedIn.waitFor(120_000) { DeviceScreens.devices.pending.any { it.ian == ian } }
        val dialog = settings.supportFragmentManager.findFragmentByTag("dialog") as QuarizoAddDialogFragment
        var id: Int? = null
        try {
            DeviceScreens.devices.press(ian, 6_101)
            LoggedIn.waitFor(120_000) { DeviceScreens.devices.fobOf(ian, user.modelId).also { id = it } != null }
            LoggedIn.waitFor(120_000) { dialog.binding.okButton.isShown }
            dialog.binding.okButton.performClick()
            LoggedIn.waitFor(120_000) { button().text == settings.getString(R.string.remove) }
            LoggedIn.waitFor(120_000) {
                (DeviceScreens.providers.quarizoProvider.findById(id!!.toLong()) as Quarizo?)?.name == "Keychain - " + user.fullName
            }

            button().performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            LoggedIn.waitFor(120_000) { DeviceScreens.devices.fobOf(ian, user.modelId) == null }
            assertFalse(DeviceScreens.devices.list(ian, DevicesPush.FOBS).containsKey(id))
            LoggedIn.waitFor(120_000) { DeviceScreens.providers.quarizoProvider.findById(id!!.toLong()) == null }
            LoggedIn.waitFor(120_000) { button().text == settings.getString(R.string.plus_add) }
            assertNull(DeviceScreens.providers.quarizoProvider.findByUserId(user.modelId))
        } finally {
            id?.let { DeviceScreens.uninstall(DevicesPush.FOBS, it) }
        }
    }
}

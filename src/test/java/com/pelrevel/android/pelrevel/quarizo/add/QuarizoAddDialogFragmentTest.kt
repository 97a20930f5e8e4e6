package com.pelrevel.android.pelrevel.quarizo.add

import android.view.View
import com.pelrevel.android.pelrevel.AreaC
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.DevicesPush

/**
 * Pairing a key fob with a user (Users & Keychains, UserDetailsFragment, QuarizoUpdateViewModel,
 * QuarizoAddDialogFragment): addDevice (regType 5) at the base, the fob's button pressed
 * (DevicesPush.press), then POST subscriber/{ian}/user/{uid}/quarizo/{id}.
 */
@RunWith(RobolectricTestRunner::class)
class QuarizoAddDialogFragmentTest {

    @Test
    fun pairedKeyFobIsGivenToTheUser() {
        val dashboard = LoggedIn.dashboard()
        val ian = LoggedIn.ian
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(-1, "Users & Keychains", -1, null)
        val settings = AreaC.start<SettingsActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        LoggedIn.waitFor(15_000) { settings.userProvider.findAll().isNotEmpty() }
        val user = settings.userProvider.findAll().first()!!
        BusProvider.instance.post(SettingsEvents.UserSelectedEvent(user.modelId))
        LoggedIn.idleFor(500)
        val details = AreaC.detail<UserDetailsFragment>(settings)
        details.requireView().findViewById<View>(R.id.add_or_delete_quarizo_button).performClick()
        LoggedIn.waitFor(10_000) { AreaC.devices.pending.any { it.ian == ian } }
        val dialog = settings.supportFragmentManager.findFragmentByTag("dialog") as QuarizoAddDialogFragment
        AreaC.screenshot(dialog.requireView().rootView, "keyfob-pairing")
        assertEquals(5, AreaC.devices.pending.single { it.ian == ian }.regType)
        var id: Int? = null
        try {
            AreaC.devices.press(ian, 6_001)
            LoggedIn.waitFor(15_000) { AreaC.devices.fobOf(ian, user.modelId).also { id = it } != null }
            LoggedIn.waitFor(10_000) { dialog.binding.okButton.isShown }

            assertEquals(6_001L, (AreaC.devices.list(ian, DevicesPush.FOBS)[id]?.get("serialNo") as Number).toLong())
            assertEquals(true, AreaC.devices.list(ian, DevicesPush.FOBS)[id]?.get("panicEnabled"))
        } finally {
            id?.let { AreaC.uninstall(DevicesPush.FOBS, it) }
        }
    }
}

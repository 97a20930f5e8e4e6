package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface
import android.content.Intent
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.AddRuleActivityTest.Companion.started
import com.pelrevel.android.pelrevel.cards.HaCards
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceDetailsFragment
import com.pelrevel.android.pelrevel.rules.RuleConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.HaPush

/**
 * Remove or replace a smart-home device: DeleteHaDeviceActivity (push
 * deleteHaDevice, the device a user excludes is HaPush.leaving), RemoveFailedDeviceActivity (removeFailedNode,
 * a lost device), ReplaceHaDeviceProgressActivity (startReplaceFailedNode, the new device is HaPush.joining;
 * opened from the device's settings, Replace device, Yes). The others start with the Intent their callers build;
 * ResetControllerActivity (resetController) is tested from the hub's Advanced page (BaseV4DetailsFragmentTest).
 */
@RunWith(RobolectricTestRunner::class)
class DeleteHaDeviceActivityTest {

    private val ha get() = LoggedIn.stub.ha
    private val site get() = LoggedIn.stub.push.site(LoggedIn.ian)
    private val saved = LinkedHashMap<Long, HaPush.Device>()
    private lateinit var spare: HaPush.Device

    private lateinit var dash: com.pelrevel.android.pelrevel.dashboard.DashboardActivity

    @Before
    fun addSpareSwitch() {
        dash = LoggedIn.dashboard()
        val devices = ha.devices(LoggedIn.ian)
        synchronized(devices) {
            saved.putAll(devices)
            spare = HaPush.Device(31, "Spare Switch", HaPush.SWITCH, 5101)
            devices[31L] = spare
        }
        LoggedIn.stub.push.configChanged(site)
        LoggedIn.waitFor(120_000) { findApp(31) }
    }

    @After
    fun giveDevicesBack() {
        if (saved.isEmpty()) return
        val devices = ha.devices(LoggedIn.ian)
        synchronized(devices) {
            devices.clear()
            devices.putAll(saved)
        }
        ha.leaving.remove(LoggedIn.ian)
        ha.joining.remove(LoggedIn.ian)
        LoggedIn.stub.push.configChanged(site)
        LoggedIn.idleFor(500)
    }

    @Test
    fun excludedDeviceIsRemoved() {
        ha.leaving[LoggedIn.ian] = 31
        DeleteHaDeviceActivity.launch(dash, 31, "Spare Switch")
        val delete = started(dash) as DeleteHaDeviceActivity

        LoggedIn.waitFor(120_000) { !findApp(31) }
        assertNull(ha.device(LoggedIn.ian, 31))
        assertFalse(delete.isDestroyed)
    }

    /** Delete on the device's page, and the device is not heard leaving (the base's status 2, a timeout): the failure says so in words. */
    @Test
    fun deviceNotHeardInTimeIsExplained() {
        val settings = DeviceScreens.fromList(dash, 31, com.pelrevel.android.pelrevel.database.DeviceType.HADEVICE)
        DeviceScreens.touch(DeviceScreens.detail<HADeviceDetailsFragment>(settings).binding.haDeviceSettings.deleteButton)
        val delete = DeviceScreens.start<DeleteHaDeviceActivity>(SettingsScreens.started(DeleteHaDeviceActivity::class.java))
        LoggedIn.waitFor(120_000) { delete.dialog?.isShowing == true }
        DeviceScreens.screenshot(delete.dialog!!.window!!.decorView, "ha-delete-timeout")
        assertEquals("The device was not heard in time. Tap Retry, then press the device's button as its manual says.",
            delete.dialog!!.findViewById<android.widget.TextView>(android.R.id.message).text.toString())
        assertTrue(findApp(31))
    }

    @Test
    fun lostDeviceIsRemovedAsAFailedNode() {
        spare.lost = true
        ha.statusChanged(site)
        dash.startActivity(Intent(dash, RemoveFailedDeviceActivity::class.java).putExtra("id", 31L).putExtra("name", "Spare Switch"))
        started(dash) as RemoveFailedDeviceActivity

        LoggedIn.waitFor(120_000) { !findApp(31) }
        assertNull(ha.device(LoggedIn.ian, 31))
    }

    @Test
    fun lostDeviceIsReplacedByTheNewOne() {
        spare.lost = true
        ha.statusChanged(site)
        ha.joining[LoggedIn.ian] = HaPush.Device(0, "Switch", HaPush.SWITCH, 5101)
        LoggedIn.waitFor(120_000) { RuleConfig().haDeviceProvider.findDeviceById(31)?.isLost == true }
        val (_, detail) = HaCards.details(31, HADeviceDetailsFragment::class.java)
        detail.binding.haDeviceSettings.advancedSettingsLabel.performClick()
        // Remove failed device and Replace device each ask in words.
        detail.binding.haDeviceSettings.removeFailedDeviceButton.performClick()
        assertEquals("This device no longer answers the base. Remove it from your system?", message(detail.activeDialog!!))
        detail.activeDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        detail.binding.haDeviceSettings.replaceDeviceButton.performClick()
        assertEquals("Replace this lost device with a new one? The new device keeps its name.", message(detail.activeDialog!!))
        val yes = detail.activeDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Yes", yes.text.toString())
        yes.performClick()
        val replace = DeviceScreens.start<ReplaceHaDeviceProgressActivity>(SettingsScreens.started(ReplaceHaDeviceProgressActivity::class.java))

        LoggedIn.waitFor(120_000) { replace.supportFragmentManager.findFragmentByTag("MessageDialogFragment") != null }
        DeviceScreens.screenshot(replace.window.decorView, "ha-replaced")
        val replaced = ha.device(LoggedIn.ian, 31)
        assertFalse(replaced.lost)
        assertTrue(replaced !== spare)
        assertEquals("Spare Switch", replaced.name)
    }

    @Test
    fun deviceThatIsNotLostIsNotRemovedAsAFailedNode() {
        dash.startActivity(Intent(dash, RemoveFailedDeviceActivity::class.java).putExtra("id", 31L).putExtra("name", "Spare Switch"))
        val remove = started(dash) as RemoveFailedDeviceActivity
        // The base refuses (status 9): the retry dialog comes with its answer.
        LoggedIn.waitFor(120_000) { remove.currentDialog?.isShowing == true }
        assertTrue(findApp(31))
        assertEquals(spare, ha.device(LoggedIn.ian, 31))
    }

    private fun message(dialog: android.app.Dialog) = dialog.findViewById<android.widget.TextView>(android.R.id.message).text.toString()

    /** Whether the app knows the HA device (its HADeviceProvider, as RuleConfig injects it). */
    private fun findApp(id: Long) = com.pelrevel.android.pelrevel.rules.RuleConfig().haDeviceProvider.findDeviceById(id) != null
}

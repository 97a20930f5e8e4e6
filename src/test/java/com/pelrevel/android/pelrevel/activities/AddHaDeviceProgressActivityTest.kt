package com.pelrevel.android.pelrevel.activities

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.AddRuleActivityTest.Companion.containsText
import com.pelrevel.android.pelrevel.activities.AddRuleActivityTest.Companion.started
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.HaPush

/**
 * Add a smart-home device: Add equipment -> Lights & appliances starts AddHaDeviceProgressActivity
 * (push addHaDevice: the base's Z-Wave inclusion). The device a user puts in inclusion mode is the
 * stand-in's HaPush.joining; an S2 device asks for its keys (s2CsaRequest) and its PIN (s2PinRequest) or
 * shows it (s2PinDisplay, CSA). Once it joins, AddHaDeviceConfigureActivity names it (push updateHaDevice).
 */
@RunWith(RobolectricTestRunner::class)
class AddHaDeviceProgressActivityTest {

    private val ha get() = LoggedIn.stub.ha
    private val before = mutableSetOf<Long>()

    @After
    fun removeAddedDevices() {
        if (before.isEmpty()) return
        val devices = ha.devices(LoggedIn.ian)
        synchronized(devices) { devices.keys.retainAll(before) }
        ha.joining.remove(LoggedIn.ian)
        LoggedIn.stub.push.configChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        LoggedIn.idleFor(500)
    }


    @Test
    fun wrongPinLetsTheDeviceJoinWithoutSecurity() {
        val progress = startInclusion(HaPush.Device(0, "Switch", HaPush.SWITCH, 5101).apply { dsk = "34028-23669-20938-46346" })
        answerDialog(progress, DialogInterface.BUTTON_POSITIVE)
        val pinDialog = pinDialog(progress)
        findEditText(pinDialog.window!!.decorView)!!.setText("11111")
        pinDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The device joined without its S2 keys: the app warns that it was added with errors.
        val warning = progress.getString(R.string.device_added_with_errors_desc)
        LoggedIn.waitFor(120_000) { ShadowDialog.getLatestDialog()?.window?.decorView?.let { containsText(it, warning) } == true }
        assertEquals(0, ha.devices(LoggedIn.ian).values.single { it.id !in before }.grantedKeys)
    }

    @Test
    fun s2DeviceJoinsWithItsPinAndIsNamed() {
        val progress = startInclusion(HaPush.Device(0, "Switch", HaPush.SWITCH, 5101).apply { dsk = "34028-23669-20938-46346" })
        answerDialog(progress, DialogInterface.BUTTON_POSITIVE)
        val pinDialog = pinDialog(progress)
        findEditText(pinDialog.window!!.decorView)!!.setText("34028")
        pinDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // It joined with its S2 keys; the next screen names it and picks its icon.
        val configure = org.robolectric.Robolectric.buildActivity(AddHaDeviceConfigureActivity::class.java,
            SettingsScreens.started(AddHaDeviceConfigureActivity::class.java)).setup().get()
        LoggedIn.idleFor(500)
        // At rest the screen shows no spinner, and Done carries its word.
        com.pelrevel.android.pelrevel.DeviceScreens.screenshot(configure.window.decorView, "ha-configure")
        assertFalse(configure.binding.progressLayout.isShown)
        assertEquals("Your device has been added", configure.binding.title2TextView.text.toString())
        assertEquals(configure.getString(R.string.bind_done), configure.binding.doneButton.text.toString())
        assertTrue(configure.binding.doneButton.height > 0)
        val added = ha.devices(LoggedIn.ian).values.single { it.id !in before }
        assertTrue(added.grantedKeys != 0)
        configure.binding.deviceNameEditText.setText("FH Hall Lamp")
        val grid = configure.binding.iconGalleryGridView
        val module = (0 until grid.adapter.count).first { grid.adapter.getItem(it) == 5104 }
        grid.performItemClick(grid.adapter.getView(module, null, grid), module, grid.adapter.getItemId(module))
        configure.binding.doneButton.performClick()

        // The screen closes once the stand-in's answer (its config, sent after it stored name and icon) came back.
        LoggedIn.waitFor(120_000) { configure.isFinishing }
        val named = ha.device(LoggedIn.ian, added.id)
        assertEquals(listOf("FH Hall Lamp", 5104), listOf(named.name, named.iconId))
    }

    @Test
    fun csaDeviceShowsItsPinAndJoins() {
        val progress = startInclusion(HaPush.Device(0, "Switch", HaPush.SWITCH, 5101).apply { dsk = "51234-11111-22222-33333"; csa = true })
        answerDialog(progress, DialogInterface.BUTTON_POSITIVE)
        LoggedIn.waitFor(120_000) { progress.findViewById<android.widget.TextView>(R.id.pinTextView).text.contains("51234") }
        // The screen reads from its title down: the title above the instructions and the PIN; Ok, which no
        // code gives an action, stays hidden.
        com.pelrevel.android.pelrevel.DeviceScreens.screenshot(progress.window.decorView, "ha-progress-pin")
        fun top(id: Int) = IntArray(2).also { progress.findViewById<android.view.View>(id).getLocationInWindow(it) }[1]
        listOf(R.id.nav_title, R.id.instructions1TextView, R.id.pinTextView).forEach { com.pelrevel.android.pelrevel.DeviceScreens.reach(progress.findViewById(it)) }
        assertTrue(top(R.id.nav_title) < top(R.id.instructions1TextView) && top(R.id.instructions1TextView) < top(R.id.pinTextView))
        assertFalse(progress.findViewById<android.view.View>(R.id.okBtn).isShown)
        started(progress) as AddHaDeviceConfigureActivity
        assertTrue(ha.devices(LoggedIn.ian).values.any { it.id !in before && it.dsk.startsWith("51234") })
    }

    @Test
    fun withNoDeviceInInclusionModeTheRetryScreenOpens() {
        val progress = startInclusion(null)
        val retry = started(progress)
        assertEquals(AddHaDeviceRetryActivity::class.java, retry.javaClass)
        assertEquals(before, ha.devices(LoggedIn.ian).keys)
    }

    /** Add equipment -> the device's kind, with [device] (or none) waiting to join. */
    private fun startInclusion(device: HaPush.Device?): AddHaDeviceProgressActivity {
        val dash = LoggedIn.dashboard()
        before += ha.devices(LoggedIn.ian).keys
        if (device != null) ha.joining[LoggedIn.ian] = device
        AddHaDeviceProgressActivity.start(dash, HaPush.SWITCH)
        return started(dash) as AddHaDeviceProgressActivity
    }

    /** The PIN entry dialog (the key dialog before it clears activeDialog when answered). */
    private fun pinDialog(activity: AddHaDeviceProgressActivity): AlertDialog {
        LoggedIn.waitFor(120_000) { activity.activeDialog != null }
        return activity.activeDialog!!
    }

    private fun answerDialog(activity: AddHaDeviceProgressActivity, button: Int) {
        LoggedIn.waitFor(120_000) { activity.activeDialog != null }
        activity.activeDialog!!.getButton(button).performClick()
        LoggedIn.idleFor(300)
    }

    private fun findEditText(view: android.view.View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }
}

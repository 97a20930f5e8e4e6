package com.pelrevel.android.pelrevel.activities

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.DoorbellSteps
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetDoorbellCompletedFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetDoorbellQRCodeInstructionFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetDoorbellReminderFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Reset a video doorbell (SCD2R0-29): the doorbell is off-line, its settings (CameraDetailsFragment) offer "Reset"
 * (CameraDetailsClickListener 7) -> ResetDoorbellV2Activity: overview, unclip, QR instructions, the Wi-Fi typed,
 * the QR code the reset doorbell reads (CameraPush.rejoin: back on the site on that network) -> the doorbell shows
 * connected (cameraStatusList) -> reminder -> completed.
 */
@RunWith(RobolectricTestRunner::class)
class ResetDoorbellV2ActivityTest {

    @After
    fun deleteDoorbell() = CameraSetup.remove()

    @Test
    fun anOfflineDoorbellIsResetOntoTheWifiTyped() {
        val reset = DoorbellSteps.reset("SCD2R0-29", ResetDoorbellV2Activity::class.java)
        val cam = CameraSetup.cam
        CameraSetup.screenshot(reset.supportFragmentManager.fragments.single().requireView(), "ResetDoorbellOverviewFragment")
        // One back arrow a step; the overview's title stands above its words and its Next, drawn as a button.
        fun arrows(v: View): Int = (if (v.isShown && v.contentDescription == reset.getString(R.string.back)) 1 else 0) +
            ((v as? ViewGroup)?.children?.sumOf { arrows(it) } ?: 0)
        assertEquals(1, arrows(reset.window.decorView))
        val (title, description, next) = listOf(R.id.titleTextView, R.id.descriptionTextView, R.id.nextBtn).map { reset.findViewById<View>(it) }
        assertTrue(title.top < description.top && description.top < next.top && next.background != null)
        DoorbellSteps.tap(reset, R.id.nextBtn) // overview
        assertEquals(1, arrows(reset.window.decorView))
        DoorbellSteps.tap(reset, R.id.nextBtn) // unclip
        // QR instructions: the page says what comes and that a tap goes on; a tap anywhere does
        val instruction = reset.supportFragmentManager.fragments.filterIsInstance<ResetDoorbellQRCodeInstructionFragment>().single().requireView()
        val words = instruction.findViewById<TextView>(R.id.instruction_text_view)
        assertTrue(CameraSetup.reached(words))
        assertTrue(words.text.toString(), words.text.contains("QR code") && words.text.contains("Tap anywhere"))
        CameraSetup.screenshot(reset.window.decorView, "ResetDoorbellQRCodeInstructionFragment")
        CameraSetup.touch(instruction)
        DoorbellSteps.typeWifi(reset, "GuestNet", "reset-pass1")

        assertTrue(LoggedIn.stub.cameras.rejoin(cam, DoorbellSteps.qrCode(reset)))
        LoggedIn.waitFor(120_000) { reset.supportFragmentManager.fragments.any { it is ResetDoorbellReminderFragment } }
        DoorbellSteps.tap(reset, R.id.nextBtn)
        assertTrue(reset.supportFragmentManager.fragments.any { it is ResetDoorbellCompletedFragment })
        DoorbellSteps.tap(reset, R.id.nextBtn)
        assertTrue(reset.isFinishing)
        assertEquals("GuestNet", cam.config["ssid"])
        assertEquals("reset-pass1", cam.config["wirelessPassword"])
        assertTrue(reset.cameraProvider.findById(cam.id.toLong())!!.isConnected)
    }

    /** The Wi-Fi step's network-name help is a "?" that says "Help", and a tap on it tells what the network name is. */
    @Test
    fun networkNameHelpReadsAsHelp() {
        val reset = DoorbellSteps.reset("SCD2R0-29", ResetDoorbellV2Activity::class.java)
        DoorbellSteps.tap(reset, R.id.nextBtn) // overview
        DoorbellSteps.tap(reset, R.id.nextBtn) // unclip
        CameraSetup.touch(reset.supportFragmentManager.fragments.filterIsInstance<ResetDoorbellQRCodeInstructionFragment>().single().requireView())
        DoorbellSteps.tap(reset, R.id.add_network_btn)
        val help = reset.findViewById<ImageView>(R.id.help_icon)
        assertEquals(reset.getString(R.string.help), help.contentDescription)
        assertEquals(R.drawable.ic_icon_help, shadowOf(help.drawable).createdFromResId)
        // It stands beside the network name it explains.
        val label = reset.findViewById<View>(R.id.network_title)
        assertTrue(help.parent == label.parent && help.left >= label.right)
        CameraSetup.screenshot(reset.window.decorView, "ResetDoorbellWirelessConfig")
        DeviceScreens.touch(help)
        assertEquals("Network name (SSID)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
    }
}

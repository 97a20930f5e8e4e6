package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Change camera settings: the camera's settings screen (CameraDetailsFragment) opens a full-screen dialog per group
 * (CameraDetailsClickListener); a switch flipped there and Save (CameraSettingsClickListener) send the camera's whole
 * config (CameraUpdateViewModel -> REST POST camera/{id}), which the stand-in keeps.
 */
@RunWith(RobolectricTestRunner::class)
class BaseCameraSettingsFragmentTest {

    private val cam get() = CameraSetup.cam

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun switchesFlippedInTheGeneralImageAndAudioDialogsAreSavedOnTheCamera() {
        val details = CameraSetup.details("SCD2R0-29")
        CameraSetup.screenshot(details.requireActivity().window.decorView, "CameraDetailsFragment")
        flipAndSave(details, R.id.general_settings_button, { cam.config["statusLedEnabled"] == false }, { !it.led }) {
            (it as CameraGeneralSettingsFragment).binding.ledEnabledSwitch.root
        }
        flipAndSave(details, R.id.image_settings_button, { cam.config["mirrorImage"] == true && cam.config["imageSize"] == 0 }, { it.mirror },
                { brightnessLabelled(it); SettingsScreens.pick((it as CameraImageSettingsFragment).binding.imageSizeSpinner, "Small") }) {
            (it as CameraImageSettingsFragment).binding.mirrorSwitch.root
        }
        // The image size saved is that setting alone: the camera keeps its Wi-Fi security type, 3.
        assertEquals(3, cam.config["wirelessSecurityTypeId"])
        flipAndSave(details, R.id.audio_settings_button, { cam.config["micMute"] == true }, { it.isMicMute }) {
            (it as CameraAudioSettingsFragment).binding.micEnabledSwitch.root
        }
        // Each dialog sent the camera's config as the app held it: the earlier changes stay.
        assertEquals(false, cam.config["statusLedEnabled"])
        assertEquals(true, cam.config["mirrorImage"])
    }

    /**
     * Opens the settings group behind [button], flips the switch [row] gives, saves, waits until [saved] and until the
     * app holds the change ([held]: the next group sends the camera's config as the app holds it) and until the stand-in's
     * answer ends the wait that Save put up, closes it. [look] checks the dialog as it is shown.
     */
    private fun flipAndSave(details: CameraDetailsFragment, button: Int, saved: () -> Boolean,
            held: (com.pelrevel.android.pelrevel.models.Camera) -> Boolean, look: (BaseCameraSettingsFragment<*>) -> Unit = {},
            row: (BaseCameraSettingsFragment<*>) -> ViewGroup) {
        CameraSetup.touch(details.view!!.findViewById(button))
        LoggedIn.waitFor(120_000) { details.parentFragmentManager.fragments.filterIsInstance<BaseCameraSettingsFragment<*>>().lastOrNull()?.view != null }
        val dialog = details.parentFragmentManager.fragments.filterIsInstance<BaseCameraSettingsFragment<*>>().last()
        // A tap: the switches take only a change made while pressed (DebouncedOnSwitchChangeListener).
        row(dialog).findViewById<CompoundButton>(R.id.settings_switch).apply { isPressed = true; performClick(); isPressed = false }
        CameraSetup.screenshot(dialog.requireView(), dialog.javaClass.simpleName)
        look(dialog)
        CameraSetup.touch(dialog.navigationBar.rightNavText!!)
        LoggedIn.waitFor(120_000, saved)
        LoggedIn.waitFor(120_000) { details.cameraProvider.findById(cam.id.toLong())?.let(held) == true }
        LoggedIn.waitFor(120_000) { CameraSetup.waitEnded(dialog) }
        dialog.dismiss()
        LoggedIn.idleFor(300)
    }

    /** The image dialog's brightness bar has its word above it and spans the dialog, wide enough to slide. */
    private fun brightnessLabelled(dialog: BaseCameraSettingsFragment<*>) {
        val bar = (dialog as CameraImageSettingsFragment).binding.brightnessSeekBar
        val label = ArrayList<View>().also {
            dialog.requireView().findViewsWithText(it, dialog.getString(R.string.image_brightness), View.FIND_VIEWS_WITH_TEXT)
        }.single()
        val (labelTop, barTop) = listOf(label, bar).map { IntArray(2).also(it::getLocationInWindow)[1] }
        assertTrue("brightness label at $labelTop+${label.height} shown ${label.isShown}, bar at $barTop ${bar.width} wide " +
            "in ${dialog.requireView().width}", label.isShown && label.labelFor == bar.id &&
            labelTop + label.height <= barTop && bar.width > dialog.requireView().width / 2)
    }
}

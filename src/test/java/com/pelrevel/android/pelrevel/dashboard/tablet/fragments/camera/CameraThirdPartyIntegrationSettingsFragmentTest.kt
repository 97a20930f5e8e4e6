package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.widget.CompoundButton
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.fragments.AlexaThingsToTry
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Link a camera to Alexa: the camera's settings -> third-party integration -> the Alexa switch -> REST
 * avsRegistrationInfoRequest -> push avsRegistrationInfoResponse (code challenge) -> Login with Amazon (the
 * stand-in in stubs/lib signs in at once) -> REST avsAuthorizationInfo with its code -> the stand-in links the
 * camera (avsRegistered) and the screen shows Alexa's "things to try".
 */
@RunWith(RobolectricTestRunner::class)
class CameraThirdPartyIntegrationSettingsFragmentTest {

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun alexaSwitchLinksTheIndoorCameraThroughLoginWithAmazon() {
        val details = CameraSetup.details("SCH2R0-29")
        CameraSetup.touch(details.requireView().findViewById(R.id.third_party_settings_button))
        LoggedIn.waitFor(120_000) { details.parentFragmentManager.fragments.any { it is CameraThirdPartyIntegrationSettingsFragment && it.view != null } }
        val dialog = details.parentFragmentManager.fragments.filterIsInstance<CameraThirdPartyIntegrationSettingsFragment>().single()
        CameraSetup.screenshot(dialog.requireView(), "third-party")
        // The services' cards show their names where a user reaches them, and one touched asks before leaving the app;
        // the volume has its label above it.
        val cards = with(dialog.binding) { listOf(alexaCard, googleAssistantCard, iftttCard) }
        assertEquals(listOf("Amazon Alexa", "Google Assistant", "IFTTT"), cards.map { (it.getChildAt(0) as TextView).text.toString() })
        cards.forEach { assertTrue(CameraSetup.reached(it)) }
        CameraSetup.touch(dialog.binding.iftttCard)
        (ShadowDialog.getLatestDialog() as AlertDialog).apply { assertTrue(isShowing); dismiss() }
        val seekBar = dialog.binding.volumeSeekBar
        assertEquals("Speaker volume", ((seekBar.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(seekBar) - 1) } as TextView).text)
        dialog.binding.avsEnabledSwitch.root.findViewById<CompoundButton>(R.id.settings_switch)
            .apply { isPressed = true; performClick(); isPressed = false }
        LoggedIn.waitFor(120_000) { CameraSetup.cam.avsRegistered && ShadowDialog.getLatestDialog() is AlexaThingsToTry }
        // Things to try shows no control that does nothing, and reads its examples and learn-more line before OK.
        with((ShadowDialog.getLatestDialog() as AlexaThingsToTry).binding) {
            assertTrue(listOf(alexaTalkButton, avsEnabledSwitch.root, speechToneSwitch.root, volumeMuteButton, volumeSeekBar, wakewordToneSwitch.root).none { it.isShown })
            assertTrue(commandList.childCount == 4 && commandList.top < learnMoreText.top && learnMoreText.top < button.top)
        }
        // The settings' Alexa controls say what they do: the button talks to Alexa, the switch mutes the microphone.
        assertEquals(listOf("Talk to Alexa", "Mute microphone"),
            listOf(dialog.binding.alexaTalkButton, dialog.binding.volumeMuteButton).map { it.text.toString() })
        LoggedIn.waitFor(120_000) { dialog.thirdPartyViewModel.isAvsEnabled }
        assertTrue(dialog.binding.avsEnabledSwitch.root.findViewById<CompoundButton>(R.id.settings_switch).isChecked)
        // The wait put up once the camera is linked ends with the site's new config.
        LoggedIn.waitFor(120_000) { CameraSetup.waitEnded(dialog) }
    }
}

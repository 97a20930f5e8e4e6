/*
 * Handles switch changes on camera settings screens, choosing the behaviour from the integer kind
 * passed at construction. It casts the shared base fragment to the concrete fragment that kind
 * belongs to. Kinds 0 and 1 update the enabled flag of the familiar or unfamiliar face alert and
 * redraw; any other kind saves the microphone mute state.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.widget.CompoundButton
import com.pelrevel.android.pelrevel.models.AvsProperties

/**
 * To handle the switch events like mute and face alerts
 */
class CameraSettingsCheckedListener(private val fragment: BaseCameraSettingsFragment<*>, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(checkBox: CompoundButton, isCheckedNow: Boolean) {
        when (kind) {
            0 -> {
                val cameraFacialRecognitionSettingsFragment = fragment as  CameraFacialRecognitionSettingsFragment
                // Only changes made while the user is pressing the switch count, so a setChecked
                // call from code does not feed back into the alert.
                if (checkBox.isPressed) {
                    cameraFacialRecognitionSettingsFragment.familiarFacesAlert.isEnabled = isCheckedNow
                    cameraFacialRecognitionSettingsFragment.refreshViews()
                }
            }
            1 -> {
                val cameraFacialRecognitionSettingsFragment = fragment as CameraFacialRecognitionSettingsFragment
                if (checkBox.isPressed) {
                    cameraFacialRecognitionSettingsFragment.unfamiliarFacesAlert.isEnabled = isCheckedNow
                    cameraFacialRecognitionSettingsFragment.refreshViews()
                }
            }
            else -> {
                val cameraThirdPartyIntegrationSettingsFragment = fragment as CameraThirdPartyIntegrationSettingsFragment
                // A fresh AvsProperties carries only micMute; unlike kinds 0 and 1 there is no
                // isPressed check, so changes made from code are saved too.
                val avsProperties = AvsProperties()
                avsProperties.micMute = isCheckedNow
                cameraThirdPartyIntegrationSettingsFragment.saveAvsProperties(avsProperties)
            }
        }
    }
}

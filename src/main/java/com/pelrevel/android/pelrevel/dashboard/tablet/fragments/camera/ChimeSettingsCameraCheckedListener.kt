/*
 * Copies a checkbox state into a camera's base chime flag and asks the fragment to push the camera
 * config.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.widget.CompoundButton
import com.pelrevel.android.pelrevel.models.Camera

class ChimeSettingsCameraCheckedListener(
    val camera: Camera,
    val fragment: ChimeSettingsFragment,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // When the flag already matches, nothing is sent, so setting the box to its current value
        // in code triggers no config update.
        if (camera.isBaseChimeEnabled != isChecked) {
            camera.isBaseChimeEnabled = isChecked
            fragment.updateCameraConfig(camera)
        }
    }
}

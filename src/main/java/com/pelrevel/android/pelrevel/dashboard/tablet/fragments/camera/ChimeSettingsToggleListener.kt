/*
 * Checked-change listener whose three untyped arguments are cast according to action. The caller
 * must pass the matching types, or the casts throw ClassCastException when the box is toggled.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.widget.CompoundButton
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update.SensorUpdateViewModel
import com.pelrevel.android.pelrevel.models.BridgeConfig
import com.pelrevel.android.pelrevel.models.Camera
import kotlin.jvm.internal.Ref
import android.text.Spanned

class ChimeSettingsToggleListener(
    val primary: Any,
    val secondary: Any,
    val tertiary: Any,
    val action: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (action) {
            0 -> {
                // Action 0 expects a BridgeConfig, a ChimeSettingsFragment and a Camera. The siren
                // flag lives on the config but the update is sent for the camera, and only when
                // the flag actually changes.
                val fragment = secondary as ChimeSettingsFragment
                val config = primary as BridgeConfig

                if (config.alarmSirenEnabled != isChecked) {
                    config.alarmSirenEnabled = isChecked
                    fragment.updateCameraConfig(tertiary as Camera)
                }
            }
            else -> {
                // Other actions expect a SensorUpdateViewModel and two Ref.ObjectRef holders.
                // Their current elements, a String and a Spanned, are read when the click happens,
                // not when the listener was built.
                return SensorUpdateViewModel.onFireVerificationToggled(primary as SensorUpdateViewModel,
                    (secondary as Ref.ObjectRef<*>).element as String, (tertiary as Ref.ObjectRef<*>).element as Spanned, buttonView, isChecked
                )
            }
        }
    }
}

/*
 * Reuses the shared setup-or-remove sensor screen and, once the base onCreate has run, sets the
 * shared view model's device to a motion sensor.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor

import android.os.Bundle

import com.pelrevel.android.pelrevel.fragments.SetupOrRemoveSensorFragment
import com.pelrevel.android.pelrevel.models.add_device.DeviceType

class SetupOrRemoveMotionSensorFragment : SetupOrRemoveSensorFragment() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel.device = DeviceType.MotionSensor()
  }
}

/*
 * Reuses the shared sensor setup-or-remove screen for door sensors by setting the view model's
 * device type to DoorSensor once base creation finishes.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.door_window_sensor

import android.os.Bundle

import com.pelrevel.android.pelrevel.fragments.SetupOrRemoveSensorFragment
import com.pelrevel.android.pelrevel.models.add_device.DeviceType

class SetupOrRemoveDoorWindowSensorFragment : SetupOrRemoveSensorFragment() {
override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.device = DeviceType.DoorSensor()
    }
}

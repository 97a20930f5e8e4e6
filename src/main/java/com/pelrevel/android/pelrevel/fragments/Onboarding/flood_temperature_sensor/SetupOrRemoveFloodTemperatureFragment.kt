/*
 * Reuses the shared sensor setup-or-remove screen for the flood and temperature sensor by setting
 * the view model's device type after base creation.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor

import android.os.Bundle

import com.pelrevel.android.pelrevel.fragments.SetupOrRemoveSensorFragment
import com.pelrevel.android.pelrevel.models.add_device.DeviceType

class SetupOrRemoveFloodTemperatureFragment : SetupOrRemoveSensorFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.device = DeviceType.FloodTemperatureSensor()
    }
}

/*
 * Name step for a door or window sensor, built on NameStepFragment. The header and tip texts come
 * from the device label and type in the shared view model. The class is open, but the tip title,
 * the name check and onCreate are final, so subclasses can still override the header texts and the
 * tip description but not those three members.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.fragments.Onboarding.NameStepFragment
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.phone.R
import javax.inject.Inject

open class SystemSetupNameYourSensorFragment : NameStepFragment() {

    @Inject
    lateinit var sensorProvider: SensorProvider

    override val headerTitle: String get() {
        return getString(R.string.name_your_param, viewModel.device.getLabel(requireContext()))
    }

    override val headerDescription: String get() {
        return getString(R.string.name_your_param_sensor_desc, viewModel.device.getLabel(requireContext()))
    }

    override val infoDescription: String get() {
        return getString(
            when (viewModel.device) {
                is DeviceType.DoorSensor -> R.string.name_your_door_sensor_tip
                else -> R.string.name_your_window_sensor_tip
            })
    }

    final override val infoTitle: String get() {
        return getString(R.string.tip_for_you)
    }

    final override fun isValidName(name: String): Boolean {
        // A name is accepted when no sensor has it, or when the sensor that has it is the one
        // being set up, so keeping the current name passes. Example: with deviceId 7, a match
        // whose modelId is 7 gives true, and a match whose modelId is 9 gives false.
        val model = sensorProvider.getSensorByName(name)
        return model == null || model.modelId == viewModel.deviceId
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fills in sensorProvider, which isValidName reads, so it has to run before any name
        // is checked.
        PelreVelApplication.appComponent.inject(this)
    }
}

/*
 * Third instruction step for placing a door or window sensor, built on InstructionsStepFragment.
 * The image, the step texts and the title come from the device type in the shared view model. On
 * creation the fragment injects its SensorProvider, looks up the sensor by the view model's
 * deviceId, and sends an update with the chosen name and placement. The action button only
 * advances the host activity's flow.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.models.MutableSensor
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.android.pelrevel.rest.sensor.SensorUpdateRequest
import com.pelrevel.phone.R
import javax.inject.Inject

class SystemSetupDoorWindowSensorInstructionThreeFragment : InstructionsStepFragment() {

    @Inject
    lateinit var sensorProvider: SensorProvider

    override fun getImageResId(): Int {
        // Only a DoorSensor gets the door image, and every other device type gets the window
        // image.
        return if (viewModel.device is DeviceType.DoorSensor) R.drawable.blue_door_sensor_place else R.drawable.blue_window_sensor_place
    }

    override fun getSteps(): ArrayList<String> {
        val stepList = arrayListOf(
            getString(R.string.setup_your_door_sensor_three_step_1),
        )

        // Step one is the same for every device. Step two follows the same rule as the image, so
        // any device that is not a door sensor gets the window text.
        if (viewModel.device is DeviceType.DoorSensor) {
            stepList.add(getString(R.string.setup_your_door_sensor_three_step_2))
        } else {
            stepList.add(getString(R.string.setup_your_window_sensor_three_step_2))
        }

        return stepList
    }

    override fun getTitle(): String {
        // The same title string is used for every device type, with the device label filled in as
        // its argument.
        return getString(R.string.place_your_door_sensor, viewModel.device.getLabel(requireContext()))
    }

    /**
     * The cast is not nullable, so the host activity must implement FragmentNavigator or the cast
     * throws.
     */
    override fun onActionClicked() {
        (activity as FragmentNavigator).onNext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to follow super.onCreate and come before sensorProvider is used below,
        // because reading an uninitialised lateinit property throws.
        PelreVelApplication.appComponent.inject(this)

        // Send the sensor's name and placement to the server
        sensorProvider.getSensorById(viewModel.deviceId)?.let {
            // This block runs only when a sensor with deviceId exists. Otherwise no update is
            // built or sent. Changes are made on a MutableSensor built from the sensor that was
            // found.
            val updatedSensor = MutableSensor(it)
            updatedSensor.setName(viewModel.device.name)

            when (viewModel.device) {
                is DeviceType.WindowSensor -> {
                    updatedSensor.placement = PelreVelApi.SensorPlacement.WINDOW.placement
                    // Window sensors also get an entryDelay of 0. Door sensors keep their existing
                    // entry delay, and for other device types only the name changes.
                    updatedSensor.entryDelay = 0
                }
                is DeviceType.DoorSensor -> {
                    updatedSensor.placement = PelreVelApi.SensorPlacement.DOOR.placement
                }
                else -> {}
            }

            // Nothing here reads the outcome of the request, so this screen behaves the same
            // whether or not the update succeeds.
            SensorUpdateRequest(updatedSensor).execute(null)
        }
    }
}

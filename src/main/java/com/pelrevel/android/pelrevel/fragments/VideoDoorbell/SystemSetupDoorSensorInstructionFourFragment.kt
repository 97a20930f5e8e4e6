/*
 * Fourth instruction step for a door or window sensor. The image and the first step text switch on
 * whether viewModel.device is DeviceType.DoorSensor, while the second step and the label-filled
 * title are shared. The action asks the host activity, cast to FragmentNavigator, for the next
 * step.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.phone.R

class SystemSetupDoorSensorInstructionFourFragment : InstructionsStepFragment() {
  override fun getImageResId(): Int {
    // Any device that is not a DoorSensor gets the window image, not just a window sensor.
    return if (viewModel.device is DeviceType.DoorSensor) R.drawable.blue_door_sensor_place
    else R.drawable.blue_window_sensor_place
  }

  override fun getSteps(): ArrayList<String> {
    return arrayListOf(
        if (viewModel.device is DeviceType.DoorSensor) getString(R.string.setup_your_door_sensor_four_step_1)
        else getString(R.string.setup_your_window_sensor_four_step_1),
        getString(R.string.setup_your_door_sensor_four_step_2)
    )
  }

  override fun getTitle(): String =
      getString(R.string.align_your_door_sensor, viewModel.device.getLabel(requireContext()))

  override fun onActionClicked() {
    (activity as FragmentNavigator).onNext()
  }
}

/*
 * First door sensor instruction step: a fixed image, two fixed step texts and a title formatted
 * with the device label from viewModel. The action moves the host activity, which must implement
 * FragmentNavigator, to the next step.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.phone.R

class SystemSetupDoorSensorInstructionOneFragment : InstructionsStepFragment() {
  override fun getImageResId(): Int {
    return R.drawable.blue_door_window_sensor_pull
  }

  override fun getSteps(): ArrayList<String> {
    return arrayListOf(
        getString(R.string.setup_your_door_sensor_one_step_1),
        getString(R.string.setup_your_door_sensor_one_step_2)
    )
  }

  override fun getTitle(): String =
      getString(R.string.setup_your_door_sensor, viewModel.device.getLabel(requireContext()))

  override fun onActionClicked() {
    (activity as FragmentNavigator).onNext()
  }
}

/*
 * Fills the inherited device-ready screen for a motion sensor and sets its two exits: the primary
 * button hands off to master code onboarding, and the secondary one steps to the next screen. Both
 * casts require the host activity to implement DeviceReadyListener and FragmentNavigator.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor

import com.pelrevel.android.pelrevel.activities.DeviceReadyListener
import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupDeviceReadyFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.phone.R

class SystemSetupMotionSensorReadyFragment : SystemSetupDeviceReadyFragment() {

  override fun getTipTitle() = getString(R.string.tip_for_you)

  override fun getTipDescription() = getString(R.string.motion_sensor_finish_tip)

  override fun getTipImageResId() = R.drawable.ic_bulb_off

  /**
   * The device label, resolved with the current context, is inserted into the ready string.
   */
  override fun getHeaderTitle() = getString(R.string.your_param_sensor_is_ready, viewModel.device.getLabel(requireContext()))

  override fun getHeaderImageResId() = R.drawable.blue_motion_sensor

  override fun getHeaderDescription() = getString(R.string.sensor_is_ready_desc)

  override fun getPrimaryButtonText() = getString(R.string.continue_sensor_setup)

  override fun getSecondaryButtonText() = getString(R.string.finish_setup_later)

  override fun onPrimaryAction() {
    (activity as DeviceReadyListener).gotoMasterCodeOnboarding()
  }

  override fun onSecondaryAction() {
    (activity as FragmentNavigator).onNext()
  }
}

/*
 * Fills the shared device-ready screen with keypad texts, images and actions through the hooks of
 * SystemSetupDeviceReadyFragment. The title inserts the device label taken from the inherited view
 * model. The primary button starts master code onboarding through the activity as a
 * DeviceReadyListener, while the secondary one moves on through it as a FragmentNavigator, so the
 * activity must implement both.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keypad

import com.pelrevel.android.pelrevel.activities.DeviceReadyListener
import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupDeviceReadyFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.phone.R

class SystemSetupKeypadReadyFragment : SystemSetupDeviceReadyFragment() {
  override fun getHeaderImageResId() = R.drawable.keypad_v4

  override fun getHeaderTitle() = getString(R.string.your_param_sensor_is_ready,
    viewModel.device.getLabel(requireContext()))

  override fun getHeaderDescription() = getString(R.string.keypad_setup_complete_description)

  override fun getPrimaryButtonText() = getString(R.string.continue_sensor_setup)

  override fun getSecondaryButtonText() = getString(R.string.finish_setup_later)

  override fun getTipDescription() = getString(R.string.keypad_setup_complete_info)

  override fun getTipImageResId() = R.drawable.ic_bulb_off

  override fun getTipTitle() = getString(R.string.tip_for_you)

  override fun onPrimaryAction() {
    (activity as DeviceReadyListener).gotoMasterCodeOnboarding()
  }

  override fun onSecondaryAction() {
    (activity as FragmentNavigator).onNext()
  }
}

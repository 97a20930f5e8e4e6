/*
 * Fills the inherited about-your-sensor screen with the motion sensor title, body and image, and
 * marks the setup view model's device as a motion sensor. onCreate sets the device before any view
 * exists, and onViewCreated fills the header after the base class has set up the binding.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupAboutYourSensorFragment
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.phone.R

class SystemSetupMotionSensorAboutFragment : SystemSetupAboutYourSensorFragment() {

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.headerTitle.text = getString(R.string.motion_sensor_about_title)
    binding.headerDescription.text = getString(R.string.motion_sensor_about_body)
    binding.headerImage.setImageResource(R.drawable.blue_motion_sensor)
    // Built from the title and description assigned just above, so those two must be set first; no
    // tip texts are passed.
    binding.headerImage.setContentDescriptionWithTips(
      binding.headerTitle.text.toString(),
      binding.headerDescription.text.toString(),
      "", ""
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Scoped to the activity, so other fragments asking the same activity for this view model get
    // the same instance and see the device set here.
    val viewModel = ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java)
    viewModel.device = DeviceType.MotionSensor()
  }
}

/*
 * Shows the motion sensor setup checklist with a tip and decides what the next step does. If the
 * stored sensor for the view model's deviceId has finished qualifying, it moves straight on.
 * Otherwise it opens the pairing dialog, whose OK callback advances the host activity and whose
 * cancel callback only closes the dialog. On screens that are not large, the container gets a gray
 * background.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor

import android.os.Bundle
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.fragments.Onboarding.InstructionsStepWithInfoFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupPairDialogFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

import javax.inject.Inject

class SystemSetupMotionSensorSetupFragment : InstructionsStepWithInfoFragment() {

  @Inject
  lateinit var sensorProvider: SensorProvider

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injected in onCreate, so sensorProvider is set before the view exists and before onNext can
    // read it.
    PelreVelApplication.getAppComponent().inject(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (!ApplicationStateManager.sharedInstance.isLargeScreen) {
      binding.container.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sb_bg_gray))
    }
  }

  @DrawableRes
  override fun getImageResId() = R.drawable.blue_motion_sensor_setup

  override fun getTitle() = getString(R.string.motion_sensor_setup_list_tile)

  override fun getInstructionSteps(): ArrayList<String> {
    val arr = resources.getStringArray(R.array.motion_sensor_list).asList()
    return ArrayList(arr)
  }

  override fun getInfoTitle(): String = getString(R.string.tip_for_you)

  override fun getInfoBody(): String = getString(R.string.motion_Sensor_setup_tip)

  override fun onNext() {
    // Skip pairing when the sensor has already finished qualifying.
    val sensor = sensorProvider.getSensorById(viewModel.deviceId)
    // A sensor that the provider does not return, or one that has not finished qualifying, falls
    // through to the pairing dialog.
    if (sensor != null && sensor.isQualifyComplete()) {
      (activity as FragmentNavigator).onNext()
      return
    }

    SystemSetupMotionSensorPairDialogFragment.newInstance().also { fragment ->
      fragment.pairingListener = object : SystemSetupPairDialogFragment.PairingListener {
        // Cancel only closes the dialog, so the user stays on this step.
        override fun onCancel() {
          fragment.dismiss()
        }

        // Navigates through the dialog's activity before dismissing it, while the dialog is still
        // attached.
        override fun onOk() {
          (fragment.activity as FragmentNavigator).onNext()
          fragment.dismiss()
        }
      }
      fragment.show(parentFragmentManager, "SystemSetupPairDialogFragment")
    }
  }
}

/*
 * Second door sensor instruction step, which gates moving on by pairing state. The sensor is
 * looked up by viewModel.deviceId in the injected SensorProvider. If it reports qualification
 * complete, the host goes to the next step. Otherwise a pairing dialog opens as a child fragment,
 * and only its OK path advances.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupPairDialogFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.door_window_sensor.SystemSetupDoorSensorPairDialogFragment
import com.pelrevel.phone.R
import javax.inject.Inject

class SystemSetupDoorSensorInstructionTwoFragment : InstructionsStepFragment() {
  @Inject
  lateinit var sensorProvider: SensorProvider

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection runs in onCreate after super, so sensorProvider is set before any click can reach
    // onActionClicked.
    PelreVelApplication.appComponent.inject(this)
  }

  override fun getImageResId(): Int {
    return R.drawable.blue_door_window_sensor_led
  }

  override fun getSteps(): ArrayList<String> {
    return arrayListOf(
        getString(R.string.setup_your_door_sensor_two_step_1),
        getString(R.string.setup_your_door_sensor_two_step_2)
    )
  }

  override fun getTitle(): String =
      getString(R.string.setup_your_door_sensor, viewModel.device.getLabel(requireContext()))

  override fun onActionClicked() {

    val sensor = sensorProvider.getSensorById(viewModel.deviceId)
    // A null lookup result is handled like an incomplete sensor and opens the dialog.
    if (sensor != null && sensor.isQualifyComplete()) {
      (activity as FragmentNavigator).onNext()
    } else {
      val systemSetupPairDialogFragment = SystemSetupDoorSensorPairDialogFragment()
      systemSetupPairDialogFragment.pairingListener =
          object : SystemSetupPairDialogFragment.PairingListener {
            override fun onCancel() {
              systemSetupPairDialogFragment.dismiss()
            }

            // This uses the dialog's own activity, which is the same host because the dialog is
            // shown through this fragment's childFragmentManager. onNext is called before dismiss.
            override fun onOk() {
              (systemSetupPairDialogFragment.activity as FragmentNavigator).onNext()
              systemSetupPairDialogFragment.dismiss()
            }
          }
      systemSetupPairDialogFragment.show(
          childFragmentManager, "SystemSetupDoorSensorPairDialogFragment"
      )
    }
  }
}

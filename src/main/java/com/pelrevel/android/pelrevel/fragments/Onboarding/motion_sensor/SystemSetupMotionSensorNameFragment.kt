package com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor

import android.os.Bundle

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.fragments.Onboarding.NameStepFragment
import com.pelrevel.phone.R

import javax.inject.Inject

class SystemSetupMotionSensorNameFragment : NameStepFragment() {

  @Inject
  lateinit var sensorProvider: SensorProvider

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injected before super.onCreate so sensorProvider is set before any base-class setup runs.
    PelreVelApplication.getAppComponent().inject(this)
    super.onCreate(savedInstanceState)
  }
  override val headerDescription get() = getString(R.string.motion_sensor_name_body)


  override val headerTitle get() = getString(R.string.motion_sensor_name_title)

  override val infoTitle get() = getString(R.string.tip_for_you)

  override val infoDescription get() = getString(R.string.motion_sensor_name_tip)

  // True unless another device already uses this name.
  override fun isValidName(name: String): Boolean {
    val existingSensor = sensorProvider.getSensorByName(name)
    // A sensor whose modelId equals this setup's deviceId is not counted, so re-entering the
    // device's own name returns true.
    return existingSensor == null || existingSensor.modelId == viewModel.deviceId
  }

}

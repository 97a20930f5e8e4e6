/*
 * Shows the motion sensor placing instructions and, when created, pushes the name chosen during
 * setup to the stored sensor. onCreate injects the SensorProvider, looks up the sensor by the view
 * model's deviceId, copies it into a MutableSensor with the device name and sends a
 * SensorUpdateRequest. The action button then moves the host activity on.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor

import android.os.Bundle

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.InstructionsStepFragment
import com.pelrevel.android.pelrevel.models.MutableSensor
import com.pelrevel.android.pelrevel.rest.sensor.SensorUpdateRequest
import com.pelrevel.phone.R

import javax.inject.Inject

class SystemSetupMotionSensorPlacingFragment : InstructionsStepFragment() {

  override fun getTitle() = getString(R.string.motion_sensor_placing_title)

  override fun getSteps(): ArrayList<String> {
    val arr = resources.getStringArray(R.array.motion_sensor_placing_body).asList()
    return ArrayList(arr)
  }

  override fun getImageResId() = R.drawable.motionsensorplace

  override fun onActionClicked() {
    (activity as FragmentNavigator).onNext()
  }

  @Inject
  lateinit var sensorProvider: SensorProvider

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection must happen before sensorProvider is read on the next line, because the lateinit
    // field is unset until then.
    PelreVelApplication.getAppComponent().inject(this)
    // If no sensor has this id, no update request is sent.
    sensorProvider.getSensorById(viewModel.deviceId)?.let { sensor ->
      MutableSensor(sensor).also { mutableSensor ->
        mutableSensor.setName(viewModel.device.name)
        SensorUpdateRequest(mutableSensor).execute(null)
      }
    }
  }
}

/*
 * Supplies the title, step list and image that the inherited instructions screen shows for
 * mounting a motion sensor, and moves the host activity to the next step when the action is
 * clicked.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.InstructionsStepFragment
import com.pelrevel.phone.R

class SystemSetupMotionSensorMountFragment : InstructionsStepFragment() {


  override fun getTitle() = getString(R.string.motion_sensor_mount_title)

  override fun getSteps(): ArrayList<String> {
    // Copied into a new ArrayList because the override must return that type.
    val arr = resources.getStringArray(R.array.motion_sensor_mount_body).asList()
    return ArrayList(arr)
  }

  override fun getImageResId() = R.drawable.motionsensormount

  override fun onActionClicked() {
    (activity as FragmentNavigator).onNext()
  }
}

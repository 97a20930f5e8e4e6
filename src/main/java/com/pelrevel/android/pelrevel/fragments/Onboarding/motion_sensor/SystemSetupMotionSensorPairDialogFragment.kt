/*
 * Customizes the inherited sensor pairing dialog for a motion sensor with its own title, header,
 * searching, success and tip texts. The header comes from SensorTypeHelper's initial message for
 * the argument 4, with the words Off and Away styled bold. The setup screen creates the dialog
 * through newInstance and attaches its listener.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View

import com.pelrevel.android.pelrevel.extensions.span
import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupSensorPairDialogFragment
import com.pelrevel.android.pelrevel.utils.SensorTypeHelper
import com.pelrevel.phone.R

class SystemSetupMotionSensorPairDialogFragment : SystemSetupSensorPairDialogFragment() {

  override fun getTitle() = getString(R.string.motion_sensor_pairing_title)

  /**
   * No failure detail is given for this sensor.
   */
  override fun getFailureDetail(): String = ""

  override fun getHeaderText(): CharSequence {
    val spannable = SpannableString(SensorTypeHelper.getInstance().getInitialMessage(4))
    spannable.span(arrayOf("Off", "Away")) {
      span = StyleSpan(Typeface.BOLD)
    }
    return spannable


  }

  override fun getSuccessMessage() = getString(R.string.motion_sensor_manual_tip)

  override fun getPairingTitle() = getString(R.string.tip_for_you)

  override fun getSearchingMessage() = getString(R.string.motion_sensor_pairing_info_description)


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Set after super.onViewCreated so the binding and its tip view already exist.
    binding.tipView.setDescription(getString(R.string.motion_sensor_troubleshoot_tip_2))
  }

  companion object {
    fun newInstance() = SystemSetupMotionSensorPairDialogFragment()
  }
}

/*
 * Reacts when a delete-device timer expires: code 0 shows the failure dialog, but only while a
 * request id is still set, and any other code warns of a delete timeout and returns to the
 * instructions.
 */
package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.helpers.TimeoutListener
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.phone.R

class DeleteHaDeviceTimeoutListener(private val activity: DeleteHaDeviceActivity, private val action: Int) : TimeoutListener {
  override fun onTimeout(shortTimeout: Int) {
    when (action) {
      0 -> if (StringUtils.isNotEmpty(activity.requestId)) {
        activity.showFailureDialog(true)
      }
      else -> {
        ToastHelper.showWarning(activity.getString(R.string.device_delete_timeout))
        activity.showInstructionsView()
      }
    }
  }
}

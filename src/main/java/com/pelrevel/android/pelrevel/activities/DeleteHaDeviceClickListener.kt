/*
 * Handles clicks on the delete-device screen: codes 0 and 1 close it, and any other code retries
 * removing a failed node. The retry shows a spinner and waiting text, requests removal, and arms a
 * timeout whose handler warns and restores the instructions.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

class DeleteHaDeviceClickListener(private val activity: DeleteHaDeviceActivity, private val action: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (action) {
      0 -> activity.finish()
      1 -> activity.finish()
      else -> {
        activity.startSpinner()
        activity.binding.removeFailedDeviceButton.visibility = View.GONE
        activity.binding.secondInstructionsText.text = activity.getString(R.string.please_wait)
        activity.retryRequestId = ApiManager.instance.requestRemoveFailedNode(activity.deviceId)
        // A null or empty request id is treated as failure to reach the server, so the
        // instructions view returns at once with a warning.
        if (StringUtils.isNullOrEmpty(activity.retryRequestId)) {
          ToastHelper.showWarning(activity.getString(R.string.failed_to_communicate_with_server_please_try_again))
          activity.showInstructionsView()
        } else {
          // The timeout starts only after a request id is stored.
          activity.responseTimeout.start(RETRY_COUNTDOWN, DeleteHaDeviceTimeoutListener(activity, 1))
        }
      }
    }
  }

  companion object {
    private const val RETRY_COUNTDOWN = 60
  }
}

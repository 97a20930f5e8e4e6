/*
 * Handles the motion-window screen's buttons: code 0 acts as back, and any other code tries to
 * save the edited windows. Saving first checks for unsaved changes and connectivity, then sends
 * the camera's window list through ApiManager while a wait indicator shows.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.phone.R

class CameraMotionWindowsClickListener(private val activity: CameraMotionWindowsSelectionActivity, private val action: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (action) {
      0 -> activity.onBackPressedDispatcher.onBackPressed()
      else -> if (!activity.hasUnsavedChanges()) {
        ToastHelper.showToast(R.string.no_changes)
      } else if (NetworkConnectionManager.instance.isConnected) {
        val windows = activity.processedCamera?.windows
        // A camera without a window list is silently ignored
        if (windows != null) {
          // An empty window list is refused with a failure warning rather than sent.
          if (windows.size > 0) {
            activity.saveSettingsController.showWaitProgress()
            ApiManager.instance.requestMotionWindowUpdate(activity.cameraId, windows)
          } else {
            ToastHelper.showWarning(activity.getString(R.string.failed_to_update_motion_window))
          }
        }
      } else {
        ToastHelper.showWarning(activity.getString(R.string.network_not_available))
      }
    }
  }
}

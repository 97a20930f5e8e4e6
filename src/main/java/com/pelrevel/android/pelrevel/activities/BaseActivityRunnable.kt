/*
 * Runs a deferred step chosen by action code: 0 requests live video on the motion-window screen, 1
 * finishes the reset screen unless it is already finishing, and any other code requests live video
 * for video monitoring.
 */
package com.pelrevel.android.pelrevel.activities

class BaseActivityRunnable(private val activity: BaseActivity, private val action: Int) : Runnable {
  override fun run() {
    when (action) {
      0 -> (activity as CameraMotionWindowsSelectionActivity).requestLiveVideo()
      1 -> {
        val resetActivity = activity as ResetControllerActivity
        if (!resetActivity.isFinishing) {
          resetActivity.finish()
        }
      }
      else -> (activity as VideoMonitoringActivity).requestLiveVideo()
    }
  }
}

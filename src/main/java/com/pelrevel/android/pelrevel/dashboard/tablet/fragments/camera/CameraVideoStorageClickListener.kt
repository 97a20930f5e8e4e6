/*
 * Click handler for the video storage settings, with the behaviour chosen by action. Action 0
 * opens the billing page when the current session token has not expired. Otherwise it starts the
 * fragment's RetrieveSessionTokenTask to get a fresh token. Any other action looks up the
 * processed camera and launches VideoStateActivity for it, passing an activity class chosen by
 * screen size.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.os.AsyncTask
import android.view.View
import com.pelrevel.android.pelrevel.activities.MobileThumbnailsActivity
import com.pelrevel.android.pelrevel.activities.VideoMonitoringActivity
import com.pelrevel.android.pelrevel.activities.VideoStateActivity
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager

class CameraVideoStorageClickListener(
    val fragment: CameraVideoStorageSettingsFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val token = fragment.restHelper.sessionToken
                when {
                    !token.isExpired -> {
                        fragment.openBillingPage(token)
                    }
                    else -> {
                        // An empty Void vararg array is spread in because the task takes no
                        // parameters. THREAD_POOL_EXECUTOR lets it run in parallel with other
                        // AsyncTasks rather than on the default serial executor.
                        fragment.RetrieveSessionTokenTask().executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void>(0)
                        )
                    }
                }
            }
            else -> {
                // If no processed camera matches cameraId, the click does nothing.
                fragment.cameraProvider.findProcessedById(fragment.cameraId)?.let { camera ->
                    val startActivity = when {
                        // Large screens pass VideoMonitoringActivity to createIntent, and all
                        // others pass MobileThumbnailsActivity.
                        ApplicationStateManager.sharedInstance.isLargeScreen ->
                            VideoMonitoringActivity::class.java
                        else ->
                            MobileThumbnailsActivity::class.java

                    }

                    fragment.requireContext().startActivity(
                        VideoStateActivity.createIntent(
                            camera,
                            startActivity,
                            fragment.requireContext()
                        )
                    )
                }
            }
        }
    }
}

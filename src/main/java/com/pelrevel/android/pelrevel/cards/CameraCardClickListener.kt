/*
 * Toggles the camera card between grid and list layouts when mode is 0; for any other mode it
 * opens a video screen if at least one camera exists. The large-screen flag from the shared
 * application state decides which screen opens.
 */
package com.pelrevel.android.pelrevel.cards

import android.view.View
import com.pelrevel.android.pelrevel.activities.MobileThumbnailsActivity
import com.pelrevel.android.pelrevel.activities.VideoMonitoringActivity
import com.pelrevel.android.pelrevel.activities.VideoStateActivity
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager

class CameraCardClickListener(val cameraCard: CameraCard, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Stores the inverse of the current grid mode, then lets the card update its
                // toggle before the layout reads isGridMode again.
                cameraCard.permanentPreferenceProvider.putBoolean("camera_use_grid", !cameraCard.isGridMode)
                cameraCard.updateGridToggle()
                // Two columns only in grid mode with more than one camera; for example, grid mode
                // with 1 camera still gets 1 column.
                cameraCard.binding.cameraGridLayout.numColumns = if (cameraCard.isGridMode && cameraCard.cameraCount > 1) 2 else 1
                cameraCard.binding.cameraGridLayout.setGridMode(cameraCard.isGridMode)
            }
            else -> {
                val cameraList = cameraCard.cameraProvider.findAllCameras()
                if (cameraList.isNotEmpty()) {
                    val firstCamera = cameraList[0]
                    // Large screens open monitoring for the first camera found, while other
                    // screens open the thumbnails screen with no camera.
                    if (ApplicationStateManager.getSharedInstance().isLargeScreen) {
                        cameraCard.context.startActivity(VideoStateActivity.createIntent(firstCamera, VideoMonitoringActivity::class.java, cameraCard.context))
                    } else {
                        cameraCard.context.startActivity(VideoStateActivity.createIntent(null, MobileThumbnailsActivity::class.java, cameraCard.context))
                    }
                }
            }
        }
    }

}

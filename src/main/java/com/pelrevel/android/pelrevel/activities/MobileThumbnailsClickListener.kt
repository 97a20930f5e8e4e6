package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.model.domain.CameraMediaStorageAlertType

/**
 * View.OnClickListener class for handling clicks on views in MobileThumbnailsActivity
 * @param activity instance of MobileThumbnailsActivity
 * @param action integer for what action this click listener is performing (e.g. take a snapshot
 * or record a video)
 */
class MobileThumbnailsClickListener constructor(
    private val activity: MobileThumbnailsActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 0 navigates back, 1 toggles edit mode, 2 takes a snapshot, and any other value records
        // video.
        when (action) {
            // Navigate back
            0 -> with(activity) { onBackPressedDispatcher.onBackPressed() }
            // Toggles edit mode on the current thumbnails fragment
            1 -> with(activity) {
                val thumbnailFragment = currentFragment!!
                // Flips the fragment's current edit mode rather than setting a fixed state.
                thumbnailFragment.setEditMode(!thumbnailFragment.editMode)
            }
            // Starts the sequence for taking a photo
            2 -> with(activity) {
                // If the camera reports it cannot take a snapshot, the click is ignored with no
                // message.
                if (camera
                        .isCameraAbleToTakeSnapshot
                ) {
                    handleMediaStorageAlert(CameraMediaStorageAlertType.TAKE_SNAPSHOT)
                }
            }
            // Starts recording a video
            else -> with(activity) {
                // Likewise, nothing happens when the camera cannot record video.
                if (camera
                        .isCameraAbleToTakeVideo
                ) {
                    handleMediaStorageAlert(CameraMediaStorageAlertType.RECORD_VIDEO)
                }
            }
        }
    }
}

package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.model.domain.CameraMediaStorageAlertType

/**
 * Capture buttons of a camera screen; a disabled button ignores clicks. Type 0 records a clip,
 * 2 takes a snapshot (both through the storage check), and the live button (the two-argument
 * form) starts live video or stops what is playing or awaited.
 */
class EnabledClickListener(
    private val enabled: Boolean,
    private val activity: VideoStateActivity,
    private val type: Int
) : View.OnClickListener {

    constructor(activity: VideoStateActivity, enabled: Boolean) : this(enabled, activity, 1)

    override fun onClick(v: View) {
        if (!enabled) return
        when (type) {
            0 -> activity.handleMediaStorageAlert(CameraMediaStorageAlertType.RECORD_VIDEO)
            2 -> activity.handleMediaStorageAlert(CameraMediaStorageAlertType.TAKE_SNAPSHOT)
            else -> if (activity.isLiveVideoPlaying || activity.isWaitingForLiveVideo) {
                activity.cancelVideoRequest()
            } else {
                activity.requestLiveVideo()
            }
        }
    }
}

package com.pelrevel.android.pelrevel.utils.video

import com.pelrevel.android.pelrevel.activities.VideoStateActivity

/**
 * What a camera screen shows about its camera: the pending action, if any, and the status text
 * built for it (see VideoStateActivity.updateVideoState).
 */
data class VideoState(
    val pendingAction: VideoStateActivity.PendingActionEnum?,
    val stateText: String?
)

/*
 * Forwards a posted run to the video state activity. Type 0 reports playback started and any other
 * type reports the player ready.
 */
package com.pelrevel.android.pelrevel.activities

class VideoStateRunnable(val activity: VideoStateActivity, val type: Int) : Runnable {
    override fun run() {
        val activity = this.activity
        when (type) {
            0 -> activity.onVideoPlaybackStarted()
            else -> activity.onVideoPlayerReady()
        }
    }
}

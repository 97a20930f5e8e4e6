/*
 * Deferred actions posted for a video player view: kind 0 hides the player controls, and any other
 * kind shows the progress bar.
 */
package com.pelrevel.android.pelrevel.views

import android.view.View

class VideoPlayerRunnable(val view: NativeVideoPlayerView, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Hide player controls
                NativeVideoPlayerView.hideControls(view)
            }
            else -> {
                view.progressBar.visibility = View.VISIBLE
            }
        }
    }
}

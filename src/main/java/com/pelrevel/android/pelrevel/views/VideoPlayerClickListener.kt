/*
 * Handles taps on a native video player: kind 0 toggles between playing and stopped, chosen by the
 * view's playing flag, and any other kind toggles fullscreen. Starting either resumes a player
 * already prepared for the source URL or resets the player and prepares the URL asynchronously,
 * while stopping pauses or stops the player and cancels position tracking. The view's handler
 * schedules and cancels both the hide-controls and the position-tracking runnables.
 */
package com.pelrevel.android.pelrevel.views

import android.view.View

import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

class VideoPlayerClickListener(val view : NativeVideoPlayerView, val kind : Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                if (view.released) {
                    return
                }
                val isPlaying = view.playing
                val handler = view.handler
                val positionTrackingThread = view.positionTrackingRunnable
                val hideControlsThread = view.hideControlsRunnable
                val mediaPlayer = view.mediaPlayer

                // Open the actual media
                if (!isPlaying) {
                    if (StringUtils.isNotEmpty(view.sourceUrl)) { // Make sure we have an URL to play

                        try {
                            // A match with preparedUrl means the player already holds this source,
                            // so it starts at once and position tracking begins 500 ms later.
                            if (view.sourceUrl == view.preparedUrl) {
                                mediaPlayer.start()

                                // Initialize seek thread
                                handler.postDelayed(
                                    positionTrackingThread,
                                    500
                                )
                            } else {

                                // Cleared first so that, while the new source loads, the player no
                                // longer counts as prepared for any URL.
                                view.preparedUrl = null

                                mediaPlayer.reset()

                                mediaPlayer.setDataSource(view.sourceUrl)

                                mediaPlayer.prepareAsync()
                                view.progressBar.visibility =
                                    View.VISIBLE // Show progress bar while preparing
                            }

                            // Show controls, then hide soon after
                            handler.removeCallbacks(hideControlsThread)
                            // Removing and then posting restarts the 5000 ms timer, so the
                            // controls hide five seconds after the latest tap.
                            handler.postDelayed(hideControlsThread, 5000)
                            // Set even while the player is still preparing, so the next tap takes
                            // the stop path.
                            view.playing = true
                        } catch (e: Exception) {
                            e.toString()
                            ToastHelper.showWarningResource(R.string.failed_to_load_media)
                        }
                    } else {
                        ToastHelper.showWarning("Cannot play video. URL not available.")
                    }
                } else {
                    // stop playback if already playing
                    handler.removeCallbacks(hideControlsThread)

                    try {
                        // A player that is not playing is stopped rather than paused, and any
                        // exception is swallowed so the view state below still resets.
                        if (mediaPlayer.isPlaying) {
                            mediaPlayer.pause()
                        } else {
                            mediaPlayer.stop()
                        }
                    } catch (e: Exception) {
                        e.toString()
                    }

                    handler.removeCallbacks(positionTrackingThread)
                    view.playing = false
                    view.progressBar.visibility = View.GONE
                    view.seekBarLayout.visibility = View.VISIBLE
                    view.playStopBtn.visibility = View.VISIBLE
                }

                view.updatePlayStopIcon()
            }
            else -> NativeVideoPlayerView.toggleFullscreen(view)
        }
    }
}

/*
 * Handles taps on the native video player's controls, one action index per control: closing the
 * screen, posting save or delete events for the current media, toggling playback, seeking back or
 * forward, toggling the control overlay and toggling mute. It works directly on the fragment's
 * binding views, its isCompleted flag and its handler. Playback and mute taps remove any pending
 * hideControlsRunnable before posting it again, so repeated taps push the auto-hide back instead
 * of stacking several hides.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.android.pelrevel.events.VideoDeleteEvent
import com.pelrevel.android.pelrevel.events.VideoSaveEvent
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.video.lifeplayer.LifeVideo
import com.pelrevel.video.lifeplayer.LifeVideoUrl
import com.pelrevel.video.lifeplayer.LifeVideoUrlType

class NativeVideoPlayerClickListener(
    @JvmField val fragment: NativeVideoPlayerFragment,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Finishing the host activity closes the player; if the fragment is detached,
                // nothing happens.
                fragment.activity?.finish()
            }

            1 -> {
                // With no mediaData, nothing is posted; the same holds for delete.
                fragment.mediaData?.let { BusProvider.getInstance().post(VideoSaveEvent(it)) }
            }

            2 -> {
                fragment.mediaData?.let { BusProvider.getInstance().post(VideoDeleteEvent(it)) }
            }

            3 -> {
                fragment.binding.playOverlay.visibility = View.GONE
                fragment.binding.seekBarLayout.visibility = View.VISIBLE
                // A tap while playRequested is set stops the video and hides the progress
                // indicator.
                if (fragment.binding.videoView.playRequested) {
                    fragment.binding.videoView.stop()
                    fragment.binding.videoViewProgressLinearLayout.visibility = View.GONE
                } else {
                    // After completion, the flag is cleared and the video is rewound to 0 and
                    // restarted through the fragment instead of through a new play call.
                    if (fragment.isCompleted) {
                        fragment.isCompleted = false
                        fragment.binding.videoViewProgressLinearLayout.visibility = View.VISIBLE
                        fragment.binding.videoView.seekTo(0)
                        fragment.startPlayer()
                    } else {
                        // On a first play, disableVoiceCommunication and speaker phone are set
                        // before the manifest URL is played; a SecurityException skips only the
                        // first of these steps.
                        try {
                            LifeVideo.disableVoiceCommunication()
                        } catch (e: SecurityException) {
                            // Playback continues without changing the audio mode
                        }
                        LifeVideo.setSpeakerPhone(true)
                        fragment.binding.videoView.play(
                            LifeVideoUrl(
                                LifeVideoUrlType.LIFE_VIDEO_URL_MANIFEST,
                                fragment.videoUrl
                            ), null
                        )
                    }
                }
                // The button is refreshed after all three branches, so it shows the state that
                // results from the tap.
                fragment.updatePlayPauseButton()
                fragment.handler.run {
                    removeCallbacks(fragment.hideControlsRunnable)
                    // postDelayed counts in milliseconds, so the controls hide 5 seconds after the
                    // last such tap.
                    postDelayed(fragment.hideControlsRunnable, 5000L)
                }
            }

            4 -> {
                // Seeks relative to the seek bar's progress rather than to the player's own
                // position; action 5 mirrors this with plus 10.
                fragment.binding.videoView.seekTo(fragment.binding.seekBar.progress - 10)
            }

            5 -> {
                fragment.binding.videoView.seekTo(fragment.binding.seekBar.progress + 10)
            }

            6 -> {
                val visibility = fragment.binding.seekBarLayout.visibility
                fragment.handler.run {
                    // Hiding cancels the pending auto-hide; showing queues a new one for 5000 ms.
                    if (visibility == View.VISIBLE) {
                        removeCallbacks(fragment.hideControlsRunnable)
                        fragment.setControlsVisible(false)
                    } else {
                        fragment.setControlsVisible(true)
                        postDelayed(fragment.hideControlsRunnable, 5000L)
                    }
                }
            }

            else -> {
                // The toggle reads the view's own muted state, so it always flips relative to the
                // player and not to a stored flag.
                if (fragment.binding.videoView.isMuted) {
                    fragment.binding.videoView.unmute()
                } else {
                    fragment.binding.videoView.mute()
                }
                fragment.handler.run {
                    removeCallbacks(fragment.hideControlsRunnable)
                    postDelayed(fragment.hideControlsRunnable, 5000L)
                    // updateMuteButton runs after mute or unmute, so the icon shows the new state.
                    fragment.updateMuteButton()
                }
            }
        }
    }
}

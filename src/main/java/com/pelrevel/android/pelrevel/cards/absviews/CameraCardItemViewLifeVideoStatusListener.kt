/*
 * Turns live-video player events into changes on a camera card: hiding the spinner and showing the
 * video when play starts, switching between stalled and active icons as the network drops and
 * returns, and running an HH:MM:SS timer. Errors, completion, resignation and a retry while
 * offline each end in the card's stopLiveVideo followed by updateLiveControls, so the controls are
 * redrawn after the stream is stopped. When play starts on a camera with a supported, unmuted mic
 * and audio permission, it creates the card's audio recorder if needed, ties it to the video view
 * and starts it muted. All state is read from and written to the card.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import android.Manifest
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.fragments.MessageDialogFragment
import com.pelrevel.android.pelrevel.interfaces.LifeVideoStatusListener
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.model.domain.LocalCameraState
import com.pelrevel.android.pelrevel.utils.DateUtils
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import java.util.Locale

class CameraCardItemViewLifeVideoStatusListener(
    private val context: Context,
    private val cardView: CameraCardItemView
) : LifeVideoStatusListener {

    override fun onDurationAvailable(durationInMs: Int) {
    }

    override fun onSeekFailed() {
    }

    override fun onError(message: String?) {
        // The dialog appears only if the card allows it and the hosting activity is resumed, but
        // the stream is stopped and the controls redrawn in every case; a null camera name is
        // shown as the text "null".
        if (!cardView.suppressErrorDialog && (context as BaseActivity).resumed) {
            MessageDialogFragment.show(
                context as FragmentActivity,
                0,
                null,
                "${cardView.resources.getString(R.string.param_is_unable_to_stream_live_video_error, cardView.camera?.name ?: "null")} [$message]"
            )
        }

        cardView.stopLiveVideo()
        cardView.updateLiveControls()
    }

    override fun onPlayStarted() {
        ViewUtils.setVisibility(View.GONE, cardView.loadingView)
        ViewUtils.setVisibility(View.VISIBLE, cardView.liveStatusIcon, cardView.videoView)
        cardView.snapshotView.setVisibility(View.INVISIBLE)

        cardView.camera?.also {
            if (it.isMicSupported && SystemUtils.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                if (!it.isMicMute()) {

                    // Creates a recorder only when the card has none yet and has an audio file
                    // path; if both are null the block below is skipped and no audio is recorded.
                    cardView.audioRecorder ?: cardView.audioFilePath?.also {
                        cardView.createAudioRecorder(it)
                    }

                    cardView.audioRecorder?.also {
                        // The recorder is attached to the video view before recording starts.
                        cardView.videoView.setAssociatedRecorder(it)

                        // start recording, then mute it right away
                        it.record()
                        it.mute()
                    }
                }
            }
        }

        // Controls and recording UI are refreshed last, after the visibility changes above.
        cardView.updateLiveControls()
        cardView.updateRecordingUi()
    }

    override fun onPositionChanged(progress: Int) {
    }

    override fun onLiveProgressUpdated(millisElapsed: Long) {
        cardView.also {
            // The timer is left alone while the card is recording video, showing a failed request
            // or taking a snapshot, so those states keep their own labels.
            if (it.cameraState != LocalCameraState.RECORDING_VIDEO
                && it.cameraState != LocalCameraState.REQUEST_FAILED
                && it.cameraState != LocalCameraState.TAKING_SNAPSHOT) {
                val timeElapsed = DateUtils.splitDuration(millisElapsed)
                // If splitDuration gives 1 h 2 min 5 s, both labels read 01:02:05; Locale.US keeps
                // the digits ASCII.
                it.liveTimeLabel.text = String.format(Locale.US, "%02d:%02d:%02d", timeElapsed.hours, timeElapsed.minutes, timeElapsed.seconds)
                it.liveIndicator.setVisibility(View.VISIBLE)
                it.liveIndicator.setImageResource(R.drawable.livevideo_active)
                it.durationLabel.text = String.format(Locale.US, "%02d:%02d:%02d", timeElapsed.hours, timeElapsed.minutes, timeElapsed.seconds)
            }
        }

    }

    override fun onCompleted() {
        onResign()
    }

    override fun onMediaInfoReceived(
        videoCodec: Int,
        isAudioEncodingAvailable: Boolean,
        audioSampleRate: Int,
        audioSamplesPerFrame: Int,
        audioChannelCount: Int
    ) {
    }

    override fun onNetworkDown() {
        // The spinner and stalled icons are shown at once; the indicator and "buffering" text
        // appear only once playback has started.
        cardView.loadingView.setVisibility(View.VISIBLE)
        cardView.liveStatusIcon.setImageResource(R.drawable.livevideo_stalled)
        cardView.liveIndicator.setImageResource(R.drawable.livevideo_stalled)

        if (cardView.videoView.playbackStarted) {
            // The status icon is made visible here only when live view is not allowed.
            if (!cardView.isLiveAllowed()) {
                cardView.liveStatusIcon.setVisibility(View.VISIBLE)
            }

            cardView.liveIndicator.setVisibility(View.VISIBLE)
            cardView.durationLabel.text = cardView.resources.getText(R.string.camera_buffering)
        }
    }

    override fun onNetworkUp() {
        // Undoes onNetworkDown: the spinner is hidden and icons go back to active, and are shown
        // only if playback has started.
        cardView.loadingView.setVisibility(View.INVISIBLE)
        cardView.liveStatusIcon.setImageResource(R.drawable.livevideo_active)
        cardView.liveIndicator.setImageResource(R.drawable.livevideo_active)

        if (cardView.videoView.playbackStarted) {
            cardView.liveStatusIcon.setVisibility(View.VISIBLE)
            cardView.liveIndicator.setVisibility(View.VISIBLE)
        }
    }

    override fun onResign() {
        cardView.stopLiveVideo()
        cardView.updateLiveControls()
    }

    override fun onRetryRequested() {
        // A retry needs both the connection manager and the card's connection provider to report
        // online; otherwise the stream is stopped.
        if (NetworkConnectionManager.instance.isConnected && cardView.connectionInfoProvider.isOnline) {
            cardView.requestLiveVideo()
        } else {
            cardView.stopLiveVideo()
            cardView.updateLiveControls()
        }
    }
}

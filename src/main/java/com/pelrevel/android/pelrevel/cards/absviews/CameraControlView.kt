/*
 * Base class for a camera card's control strip. Subclasses supply the concrete views, and any of
 * them may be null except playStopButton; the methods here set their images, content descriptions,
 * visibility and enabled state. bind syncs the controls with a LifeVideoView and an optional
 * LifeAudioRecorder. It first shows or hides the mic hint and then lets setMicEnabled set the mic
 * icon, pulse and hint text, so setMicEnabled can turn the hint VISIBLE after bind set it GONE.
 * Whether the mic button toggles on click or uses a touch listener depends on echo cancellation
 * support, read once when the object is built.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.ClickDispatcher
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.android.pelrevel.views.LifeVideoView
import com.pelrevel.android.pelrevel.views.PulseAnimationLayout
import com.pelrevel.phone.R
import com.pelrevel.video.lifeplayer.LifeAudioRecorder
import com.pelrevel.video.lifeplayer.LifeVideo

abstract class CameraControlView(val cardItem: CameraCardItemView) {

    companion object {
        const val NONE = 0
    }

    /**
     * Read once at construction and used by both attachClickListeners and bind, so a later change
     * in echo cancellation availability is not picked up.
     */
    private val noEchoCancellation = !LifeVideo.echoCancellationAvailable()

    private var audioMuted = false

    interface ControlListener {
        fun onSnapshotClicked()
        fun onArchiveClicked()
        fun onAudioClicked()
        fun onMicClicked()
        fun onRecordClicked()
        fun onPlayStopClicked()
        fun onFullscreenClicked()
    }

    /**
     * These views are nullable so a subclass layout can omit a control, and every setter here
     * skips a null view through ?.; playStopButton is required because setPlaying and bind use it
     * directly.
     */
    abstract val snapshotButton: ImageView?
    abstract val archiveButton: ImageView?
    open val audioIcon: ImageView? get() = null
    abstract val speakerIcon: ImageView?
    abstract val muteButton: ImageView?
    abstract val micButton: ImageView?
    abstract val playStopButton: ImageView
    abstract val controlsLayout: LinearLayout?
    abstract val statusText: TextView?
    abstract val micStatusText: TextView?
    abstract val pulseLayout: PulseAnimationLayout?
    abstract val rootLayoutController: ConstraintLayout?
    abstract val archiveView: ImageView?

    // set while the push-to-talk mic button is held (TouchListener)
    var isMicPressed = false

    /**
     * Only the snapshot and archive buttons are toggled; mute, mic and play/stop keep their
     * enabled state.
     */
    fun setControlsEnabled(enabled: Boolean) {
        snapshotButton?.isEnabled = enabled
        archiveButton?.isEnabled  = enabled
    }

    fun setMuted(muted: Boolean) {
        muteButton?.run {
            setImageResource(if(muted) R.drawable.ic_muted else R.drawable.ic_unmuted)
            contentDescription = resources.getString(if(muted) R.string.audio_on_content_desc else R.string.audio_off_content_desc)
        }
    }

    fun setPlaying(playing: Boolean) {
        playStopButton.run {
            setImageResource(if(playing) R.drawable.camera_card_stop else R.drawable.camera_card_play)
            contentDescription = resources.getString(if(playing) R.string.stop_video_content_desc else R.string.play_video_content_desc)
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden controls give up their layout space; playStopButton,
     * statusText and pulseLayout are not touched.
     */
    fun setControlsVisible(visible:Boolean) {
        val visibility = if(visible) View.VISIBLE else View.GONE
        archiveButton?.visibility    = visibility
        snapshotButton?.visibility   = visibility
        muteButton?.visibility       = visibility
        micButton?.visibility        = visibility
        controlsLayout?.visibility  = visibility
        micStatusText?.visibility    = visibility
    }

    fun attachClickListeners() {
        micButton?.run {
            // With echo cancellation the mic is a click toggle; without it a touch listener drives
            // it instead, which is what sets isMicPressed.
            if(!noEchoCancellation) {
                setOnClickListener(ClickDispatcher(this@CameraControlView, 9))
            } else {
                setOnTouchListener(TouchListener(this@CameraControlView, 0))
            }
        }
    }

    open fun bind(lifeVideoView: LifeVideoView, audioRecorder: LifeAudioRecorder?, statusTextView: TextView, camera: Camera, micEnabled: Boolean) {
        // The hint is shown only when there is no echo cancellation, playback has started and the
        // mic is enabled; on cameras without mic support its visibility is left as it was.
        if(camera.isMicSupported) {
            micStatusText?.visibility = if(noEchoCancellation && lifeVideoView.playbackStarted && micEnabled) View.VISIBLE else View.GONE
        }
        // Only an existing recorder, with mic enabled, RECORD_AUDIO granted and not muted, gets
        // the green mic and pulse; every other case shows the muted mic. The run block yields
        // Unit, not null, so the elvis branch fires only when audioRecorder is null.
        audioRecorder?.run {
            if(micEnabled) {
                if (SystemUtils.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    if (muted()) {
                        setMicEnabled(true)
                    } else {
                        setMicEnabled(false)
                    }
                } else {
                    setMicEnabled(true)
                }
            } else {
                setMicEnabled(true)
            }
        } ?: setMicEnabled(true)
        // Audio Button
        muteButton?.setImageResource(if(lifeVideoView.isMuted) R.drawable.ic_muted else R.drawable.ic_unmuted)
        // The play/stop icon follows playRequested, not playbackStarted.
        setPlaying(lifeVideoView.playRequested)
    }

    // mode true shows the mic as muted and stops the pulse
    fun setMicEnabled(mode: Boolean) {
        micButton?.run {
            setImageResource(if(mode) R.drawable.ic_mic_muted else R.drawable.ic_mic_enabled_green)
            contentDescription = resources.getString(if(mode) R.string.two_way_talk_enable_content_desc else R.string.two_way_talk_disable_content_desc)
        }
        // Hint text and pulse change only when pulseLayout exists; the muted case changes the text
        // but leaves the hint's visibility alone, while the enabled case forces it VISIBLE.
        pulseLayout?.run {
            if(mode) {
                micStatusText?.setText(R.string.tap_to_speak)
                stopPulse()
            } else {
                micStatusText?.visibility = View.VISIBLE
                micStatusText?.setText(R.string.tap_to_turn_off)
                startPulse()
            }
        }
    }
}

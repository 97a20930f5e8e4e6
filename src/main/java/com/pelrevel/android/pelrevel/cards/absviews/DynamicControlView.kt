/*
 * Camera-card control overlay with two layouts chosen by gridLayout. The grid layout has only
 * archive, full-screen and play/stop buttons; the stack layout adds audio, mic, record and
 * snapshot buttons. The init block inflates the chosen layout, looks up each required view, gives
 * each existing button a CameraCardClickListener built from the card view and a fixed number, and
 * then calls attachClickListeners. The overridden properties map the base class's control roles
 * onto these views and return null for roles the layout lacks. bind sets control visibility from
 * camera state, playback and screen size before handing over to the base bind.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import android.Manifest
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraState
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.android.pelrevel.views.LifeVideoView
import com.pelrevel.android.pelrevel.views.PulseAnimationLayout
import com.pelrevel.phone.R
import com.pelrevel.video.lifeplayer.LifeAudioRecorder

class DynamicControlView(context: Context, view: CameraCardItemView, private val gridLayout: Boolean) : CameraControlView(view) {
    private val rootLayout: ConstraintLayout
    override val archiveView: ImageView
    private val playStopView: ImageView
    private val fullScreenView: ImageView
    /**
     * The mapping does not follow the names: the audio icon role is the archive button, and the
     * speaker icon role is the full-screen button.
     */
    override val audioIcon: ImageView? get() {
        return archiveView
    }

    /**
     * This role, along with micStatusText, controlsLayout and pulseLayout, has no view in either
     * layout and always returns null.
     */
    override val statusText: TextView? get() {
        return null
    }

    /**
     * Null in the grid layout, because audioView is assigned a view only in the stack branch of
     * init.
     */
    override val muteButton: ImageView? get() {
        return audioView
    }

    override val speakerIcon: ImageView get() {
        return fullScreenView
    }

    override val micStatusText: TextView? get() {
        return null
    }

    override val micButton: ImageView? get() {
        return micView
    }

    override val controlsLayout: LinearLayout? get() {
        return null
    }

    override val playStopButton: ImageView get() {
        return playStopView
    }

    override val pulseLayout: PulseAnimationLayout? get() {
        return null
    }

    override val archiveButton: ImageView? get() {
        return recordView
    }

    override val snapshotButton: ImageView? get() {
        return snapshotView
    }

    override val rootLayoutController: ConstraintLayout get() {
        return rootLayout
    }

    /**
     * These four get views only in the stack layout and stay null in the grid layout, so every use
     * goes through a safe call.
     */
    private val recordView: ImageView?
    private val snapshotView: ImageView?
    private val audioView: ImageView?
    private val micView: ImageView?


    override fun bind(
        lifeVideoView: LifeVideoView,
        lifeAudioRecorder: LifeAudioRecorder?,
        statusTextView: TextView,
        camera: Camera,
        isImageActivated: Boolean
    ) {
        // Controls are offered only when the camera is in none of these six states. For example,
        // an UPGRADING_FIRMWARE camera gets show = false, and its controls are hidden even while
        // playback has started.
        val show =
            !(camera.stateEnum == CameraState.PRIVACY || camera.stateEnum == CameraState.DISCONNECTED || camera.stateEnum == CameraState.AUTHENTICATING ||
                    camera.stateEnum == CameraState.SHIPPING || camera.stateEnum == CameraState.UPGRADING_FIRMWARE || camera.stateEnum == CameraState.UNKNOWN)

        // This line only ever makes the button visible; for a DISCONNECTED camera the button keeps
        // whatever visibility it already had.
        if (camera.stateEnum != CameraState.DISCONNECTED) {
            fullScreenView.visibility = View.VISIBLE
        }
        // Grid cards on a large screen follow the same rules as stack cards. On other screens,
        // grid cards hide all controls and remove the status text from the layout.
        if (gridLayout) {
            if (ApplicationStateManager.getSharedInstance().isLargeScreen) {
                statusTextView.visibility = View.VISIBLE
                if (show && lifeVideoView.isPlaybackStarted) {
                    snapshotView?.visibility = View.VISIBLE
                    recordView?.visibility = View.VISIBLE
                } else {
                    setControlsVisible(false)
                }
            } else {
                setControlsVisible(false)
                statusTextView.visibility = View.GONE
            }
        } else {
            statusTextView.visibility = View.VISIBLE
            if (show && lifeVideoView.isPlaybackStarted) {
                recordView?.visibility = View.VISIBLE
                snapshotView?.visibility = View.VISIBLE
            } else {
                setControlsVisible(false)
            }
        }
        SystemUtils.hasPermission(Manifest.permission.RECORD_AUDIO)
        // Visibility is decided before the base bind runs. It is applied to the caller's
        // statusTextView, because the statusText role returns null here.
        super.bind(lifeVideoView, lifeAudioRecorder, statusTextView, camera, isImageActivated)
    }

    /**
     * Each lookup throws NullPointerException naming the resource when the inflated layout lacks
     * that ID.
     */
    init {
        val root: View
        if (gridLayout) {
            // Inflated with no parent, so the root's layout_ attributes are not applied when it is
            // created.
            root = LayoutInflater.from(context).inflate(R.layout.view_camera_card_controls_grid_view, null, false)
            val archiveBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.archiveView) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.archiveView))
            val fullScreenBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.fullScreenView) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.fullScreenView))
            val playStopBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.playStopBtn) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.playStopBtn))
            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            rootLayout = root as ConstraintLayout
            archiveView = archiveBtn

            fullScreenView = fullScreenBtn
            playStopView = playStopBtn
            recordView = null
            snapshotView = null
            audioView = null
            micView = null
        } else {
            root = LayoutInflater.from(context).inflate(R.layout.view_camera_card_controls_stack_view, null, false)
            val archiveBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.archiveView) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.archiveView))
            val audioBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.audioBtn) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.audioBtn))
            val fullScreenBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.fullScreenView) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.fullScreenView))
            val micBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.micBtn) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.micBtn))
            val playStopBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.playStopBtn) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.playStopBtn))
            val recordBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.recordBtn) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recordBtn))
            val snapshotBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.snapshotBtn) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.snapshotBtn))
            rootLayout = root as ConstraintLayout
            archiveView = archiveBtn
            audioView = audioBtn
            fullScreenView = fullScreenBtn
            micView = micBtn
            playStopView = playStopBtn
            recordView = recordBtn
            snapshotView = snapshotBtn
        }
        // Buttons that are null in the current layout get no listener.
        playStopView.setOnClickListener(CameraCardClickListener(view, 6))
        snapshotView?.setOnClickListener(CameraCardClickListener(view, 7))
        recordView?.setOnClickListener(CameraCardClickListener(view, 8))
        archiveView.setOnClickListener(CameraCardClickListener(view, 9))
        audioView?.setOnClickListener(CameraCardClickListener(view, 10))
        fullScreenView.setOnClickListener(CameraCardClickListener(view, 11))
        // Runs only after every view field has been assigned.
        attachClickListeners()
    }
}

package com.pelrevel.android.pelrevel.cards.absviews

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.dispatch.CallbackRunnable
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.MobileThumbnailsActivity
import com.pelrevel.android.pelrevel.activities.VideoMonitoringActivity
import com.pelrevel.android.pelrevel.activities.VideoStateActivity
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.dagger.services.CameraManager
import com.pelrevel.android.pelrevel.databinding.CardCameraItemBinding
import com.pelrevel.android.pelrevel.events.CameraFullScreenDismissedEvent
import com.pelrevel.android.pelrevel.events.MediaContentUpdatedEvent
import com.pelrevel.android.pelrevel.events.MediaHistoryUpdatedEvent
import com.pelrevel.android.pelrevel.events.RecordAudioPermissionGrantedEvent
import com.pelrevel.android.pelrevel.events.push.CameraGetLiveUrlPushEvent
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.domain.LocalCameraState
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraState
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.rest.camera.PostRecordLiveVideoRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.LifeVideoView
import com.pelrevel.android.pelrevel.views.SnapshotImageView
import com.pelrevel.phone.R
import com.pelrevel.video.lifeplayer.LifeAudioRecorder
import com.pelrevel.video.lifeplayer.LifeVideo
import com.pelrevel.video.lifeplayer.LifeVideoUrl
import com.pelrevel.video.lifeplayer.LifeVideoUrlType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * One camera in the camera card: the latest snapshot, live video with two-way audio, and the
 * controls for snapshot, recording, saved media and full screen. The card (or VideoDoorbellActivity)
 * sets camera, the local camera state and the enabled state; the live URL arrives later as a push
 * event, matched by liveUrlRequestId.
 */
class CameraCardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), CameraControlView.ControlListener {

    companion object {
        // seconds to wait for the live URL push before the request is given up
        const val LIVE_URL_TIMEOUT_SECONDS = 80
        // CameraCardRunnable turns privacy mode on for any id it does not name
        const val PRIVACY_MODE_ON = 5
    }

    @Inject
    lateinit var cameraManager: CameraManager
    @Inject
    lateinit var mediaProvider: MediaProvider
    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    val binding: CardCameraItemBinding =
        CardCameraItemBinding.inflate(LayoutInflater.from(context), this, true)

    val videoView: LifeVideoView get() = binding.videoView
    // the video view handles pinch zoom and pan itself
    val zoomLayout: LifeVideoView get() = binding.videoView
    // released by the card when this view goes away
    val releasable: LifeVideoView get() = binding.videoView
    val snapshotView: SnapshotImageView = findViewById(R.id.snapshot_image)
    val loadingView: View = findViewById(R.id.progressBar)
    val liveStatusIcon: ImageView = findViewById(R.id.play_icon)
    val liveIndicator: ImageView = findViewById(R.id.video_play)
    val liveTimeLabel: TextView get() = binding.descriptionText
    val durationLabel: TextView = findViewById(R.id.play_overlay_text)
    val disablePrivacyButton: ImageView = findViewById(R.id.overlay_icon_image_view)
    // the button that turns privacy mode off
    val privacyButton: ImageView get() = disablePrivacyButton

    var camera: Camera? = null
        set(value) {
            field = value
            refreshBindings()
        }

    var aspectX = 16f
    var aspectY = 9f
    val aspectWidth: Float get() = if (gridMode) aspectX else camera?.aspectX ?: aspectX
    val aspectHeight: Float get() = if (gridMode) aspectY else camera?.aspectY ?: aspectY

    var gridMode = false
        set(value) {
            if (field != value || !::controlView.isInitialized) {
                field = value
                if (fullScreenDialog == null) useControlView(DynamicControlView(context, this, value))
            }
        }

    var localCameraState: LocalCameraState = LocalCameraState.NONE
    val cameraState: LocalCameraState get() = localCameraState
    var millisUntilFinished = 0L

    lateinit var controlView: CameraControlView
    // the record button; the grid controls have none, so play/stop stands in there
    val recordControl: View get() = controlView.archiveButton ?: controlView.playStopButton
    private var controlEnabled = true
    var suppressErrorDialog = false

    // live video
    var waitingForLiveUrl = false
    var lvrRequestPending = false
    var liveUrlRequestId: String? = null
    var uploadUrl: String? = null
    val liveUrlTimer = TimeoutService()
    val actionHandler = TimeoutService()
    var audioRecorder: LifeAudioRecorder? = null
    var audioFilePath: String? = null
    // the recorder handed to the player together with the live URL
    val audioListener: LifeAudioRecorder? get() = audioRecorder
    // the last live URL played, so that the stream can be loaded again
    var buffer: LifeVideoUrl? = null
    var closeStreamRunnable: Runnable? = CameraCardRunnable(this, CameraCardRunnable.ON_STOP_STREAM)
    val onDismissPrivacyModeRunnable: Runnable = CameraCardRunnable(this, CameraCardRunnable.ON_DISMISS_PRIVACY_MODE)

    // privacy overlay
    private var privacyModeEnabled = false
    private var overlayDismissed = false

    // media shown in the snapshot view
    var pendingMedia: MediaDataHolder? = null
    var displayedMedia: MediaDataHolder? = null
    var lastRenderedMedia: MediaDataHolder? = null
    var imageJob: Job? = null
    var updateJob: Job? = null

    private var fullScreenDialog: Dialog? = null
    private var subscribed = false

    init {
        PelreVelApplication.getAppComponent().inject(this)
        gridMode = false
        videoView.setLifeVideoStatusListener(CameraCardItemViewLifeVideoStatusListener(context, this))
        videoView.setZoomTouchListener(null)
        disablePrivacyButton.setOnClickListener(CameraCardClickListener(this, CameraCardClickListener.ON_DISABLE_PRIVACY_MODE))
        binding.overlayLayout.setOnClickListener(CameraCardClickListener(this, CameraCardClickListener.ON_DISMISS_PRIVACY_MODE))
        loadingView.visibility = View.INVISIBLE
        liveIndicator.visibility = View.GONE
        liveStatusIcon.visibility = View.GONE
    }

    private fun useControlView(view: CameraControlView) {
        if (::controlView.isInitialized) controlView.rootLayoutController?.let { (it.parent as? ViewGroup)?.removeView(it) }
        controlView = view
        view.rootLayoutController?.let { binding.bottomLayout.addView(it) }
        view.setControlsEnabled(controlEnabled)
        updateLiveControls()
    }

    // region card state

    fun setControlEnabled(enabled: Boolean) {
        controlEnabled = enabled
        controlView.setControlsEnabled(enabled)
        controlView.playStopButton.isEnabled = enabled
        // Live video needs the system; a stream running when it goes away is stopped.
        if (!enabled && isStreaming()) stopStreaming()
    }

    fun setLocalCameraStateUpdated(localCameraState: LocalCameraState, millisUntilFinished: Long) {
        this.localCameraState = localCameraState
        this.millisUntilFinished = millisUntilFinished
        updateCameraState()
    }

    fun updateCameraState() {
        val camera = camera ?: return
        binding.statusText.text = when (localCameraState) {
            LocalCameraState.RECORDING_VIDEO -> resources.getString(R.string.stored_video_capturing)
            LocalCameraState.TAKING_SNAPSHOT -> resources.getString(R.string.requesting_snapshot)
            LocalCameraState.REQUEST_FAILED -> resources.getString(R.string.snapshot_failure)
            LocalCameraState.NONE -> resources.getString(camera.cameraStateStringResId)
        }
        updateRecordingUi()
        updateLiveControls()
    }

    fun updateState() {
        val privacy = camera?.stateEnum == CameraState.PRIVACY
        // The overlay comes back each time privacy mode is turned on.
        if (privacy != privacyModeEnabled) {
            post(CameraCardRunnable(this, if (privacy) PRIVACY_MODE_ON else CameraCardRunnable.ON_REMOVE_BUFFERING))
        }
        updateOverlay()
        updateCameraState()
    }

    fun setPrivacyModeEnabledState(enabled: Boolean) {
        if (enabled && !privacyModeEnabled) overlayDismissed = false
        privacyModeEnabled = enabled
        if (enabled && isStreaming()) stopStreaming()
        updateOverlay()
    }

    fun updateOverlay() {
        val show = camera != null && privacyModeEnabled && !overlayDismissed
        binding.overlayLayout.visibility = if (show) View.VISIBLE else View.GONE
        disablePrivacyButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun closeOverlay() {
        overlayDismissed = true
        binding.overlayLayout.visibility = View.GONE
    }

    fun onDismissPrivacy() {
        closeOverlay()
        removeCallbacks(onDismissPrivacyModeRunnable)
        post(onDismissPrivacyModeRunnable)
    }

    /**
     * Reloads the latest media of the camera off the main thread and rebinds the card.
     */
    fun refresh() {
        val camera = camera ?: return
        if (updateJob == null) {
            updateJob = CoroutineScope(Dispatchers.IO + UpdateMediaExceptionHandler(CoroutineExceptionHandler)).launch {
                updateMedia(camera)
            }
        }
        refreshBindings()
    }

    fun refreshBindings() {
        val camera = camera ?: return
        binding.nameText.text = camera.name
        snapshotView.setAspectX(aspectWidth)
        snapshotView.setAspectY(aspectHeight)
        videoView.aspectX = aspectWidth
        videoView.aspectY = aspectHeight
        // The media time shows while no live video is running.
        if (!isStreaming()) {
            liveTimeLabel.text = pendingMedia?.let { "${it.dateDescription} ${it.timeDescription}" } ?: ""
        }
        updateState()
    }

    fun bindMedia(media: MediaDataHolder?, force: Boolean) {
        if (media == null) {
            ViewUtils.clear(snapshotView)
            displayedMedia = null
            return
        }
        if ((force || media != displayedMedia) && imageJob == null) {
            val targetWidth = if (width > 0) width else DisplayUtils.getScreenWidth(context)
            imageJob = CoroutineScope(Dispatchers.IO + RenderImageExceptionHandler(CoroutineExceptionHandler)).launch {
                renderImage(media, targetWidth)
            }
        }
    }

    fun clearViews() {
        imageJob?.cancel()
        imageJob = null
        updateJob?.cancel()
        updateJob = null
        displayedMedia = null
        ViewUtils.clear(snapshotView)
    }

    // endregion

    // region live video

    fun isStreaming(): Boolean = waitingForLiveUrl || videoView.playRequested

    fun isLiveAllowed(): Boolean = controlEnabled && camera?.isCameraAbleToPlayLiveVideo == true

    fun isMicAllowed(): Boolean =
        videoView.playbackStarted && SystemUtils.hasPermission(Manifest.permission.RECORD_AUDIO) && camera?.isMicMute == false

    fun requestLiveVideo() {
        val camera = camera ?: return
        waitingForLiveUrl = true
        lvrRequestPending = true
        loadingView.visibility = View.VISIBLE
        liveUrlRequestId = cameraManager.requestLiveUrl(camera, LvrUrlRequestResult(this))
        // Without the URL push in time, CameraCardTimeoutListener closes the stream.
        liveUrlTimer.start(LIVE_URL_TIMEOUT_SECONDS, CameraCardTimeoutListener(this, 0))
        updateLiveControls()
    }

    /**
     * Plays the live URL of the push answer; mic cameras also upload audio to uploadUrl.
     */
    fun playLiveUrl(url: String, uploadUrl: String?) {
        this.uploadUrl = uploadUrl
        liveUrlRequestId = null
        waitingForLiveUrl = false
        liveUrlTimer.cancel()
        LifeVideo.setSpeakerPhone(true)
        if (LifeVideo.echoCancellationAvailable()) {
            try {
                LifeVideo.enableVoiceCommunication()
            } catch (se: SecurityException) {
            }
            LifeVideo.setSpeakerPhone(true)
        }
        if (camera?.isMicSupported == true) {
            startAudioUpload(uploadUrl)
            loadStream(LifeVideoUrl(LifeVideoUrlType.LIFE_VIDEO_URL_LVR_RTSP, url), false)
        } else {
            loadStream(LifeVideoUrl(LifeVideoUrlType.LIFE_VIDEO_URL_RTSP, url), false)
        }
    }

    fun loadStream(url: LifeVideoUrl?, restart: Boolean) {
        url ?: return
        buffer = url
        if (restart) videoView.stop()
        videoView.play(url, if (camera?.isMicSupported == true) audioListener else null)
        updateLiveControls()
    }

    fun startStream(runnable: Runnable) {
        removeCallbacks(runnable)
        post(runnable)
    }

    fun stopPlayback() {
        videoView.stop()
    }

    // the live URL did not arrive in time
    fun closeStream() {
        if (waitingForLiveUrl) stopLiveVideo()
    }

    fun stopStreaming() {
        stopLiveVideo()
        updateLiveControls()
    }

    fun stopLiveVideo() {
        liveUrlTimer.cancel()
        waitingForLiveUrl = false
        lvrRequestPending = false
        liveUrlRequestId = null
        videoView.stop()
        videoView.setAssociatedRecorder(null)
        audioRecorder?.close()
        audioRecorder = null
        audioFilePath = null
        if (LifeVideo.echoCancellationAvailable()) LifeVideo.disableVoiceCommunication()
        loadingView.visibility = View.INVISIBLE
        liveStatusIcon.visibility = View.GONE
        liveIndicator.visibility = View.GONE
        videoView.visibility = View.INVISIBLE
        snapshotView.visibility = View.VISIBLE
        durationLabel.text = ""
        updateRecordingUi()
    }

    fun releaseVideo() {
        stopLiveVideo()
        videoView.releaseSurface()
    }

    fun startAudioUpload(url: String?) {
        audioFilePath = url
        if (audioRecorder == null && url != null) createAudioRecorder(url)
    }

    fun createAudioRecorder(path: String) {
        audioRecorder = LifeAudioRecorder(null, 0, LifeVideoUrl(LifeVideoUrlType.LIFE_VIDEO_URL_LVR_PCM, path), videoView.player)
    }

    // RECORD_AUDIO was granted while streaming: the mic is set up now, muted until tapped
    fun startAudio() {
        if (audioRecorder == null) audioFilePath?.let { createAudioRecorder(it) }
        audioRecorder?.let {
            videoView.setAssociatedRecorder(it)
            it.record()
            it.mute()
        }
        updateLiveControls()
    }

    fun updateLiveControls() {
        val camera = camera ?: return
        val control = controlView
        loadingView.visibility = if (waitingForLiveUrl) View.VISIBLE else loadingView.visibility
        control.bind(videoView, audioRecorder, binding.statusText, camera, isMicAllowed())
        control.setPlaying(isStreaming())
        control.setControlsEnabled(controlEnabled)
        post(CallbackRunnable(10, this, context))
    }

    fun updateRecordingUi() {
        when (localCameraState) {
            LocalCameraState.RECORDING_VIDEO -> durationLabel.text = resources.getString(R.string.stored_video_capturing)
            LocalCameraState.TAKING_SNAPSHOT -> durationLabel.text = resources.getString(R.string.requesting_snapshot)
            else -> Unit
        }
        if (videoView.playbackStarted) {
            liveIndicator.visibility = View.VISIBLE
            liveIndicator.setImageResource(R.drawable.livevideo_active)
        }
    }

    // endregion

    // region controls

    override fun onPlayStopClicked() {
        if (isStreaming()) {
            stopStreaming()
        } else if (isLiveAllowed()) {
            requestLiveVideo()
        }
    }

    override fun onSnapshotClicked() {
        val camera = camera ?: return
        if (!camera.isCameraAbleToTakeSnapshot) return
        recordControl.setEnabled(false)
        cameraManager.takeSnapshot(camera.modelId, SnapshotClickedRequestResult(camera, this))
    }

    override fun onRecordClicked() {
        val camera = camera ?: return
        if (!camera.isCameraAbleToTakeVideo && !isStreaming()) return
        recordControl.setEnabled(false)
        CameraManager.startTimeoutTimer(cameraManager, camera.modelId, LocalCameraState.RECORDING_VIDEO)
        PostRecordLiveVideoRequest(camera.modelId).execute(RecordClickedRequestResult(this))
    }

    override fun onArchiveClicked() {
        if (isStreaming()) stopStreaming()
        // Large screens open the camera in monitoring, other screens the saved media list.
        if (ApplicationStateManager.getSharedInstance().isLargeScreen) {
            context.startActivity(VideoStateActivity.createIntent(camera, VideoMonitoringActivity::class.java, context))
        } else {
            context.startActivity(VideoStateActivity.createIntent(camera, MobileThumbnailsActivity::class.java, context))
        }
    }

    override fun onAudioClicked() {
        if (videoView.isMuted) videoView.unmute() else videoView.mute()
        controlView.setMuted(videoView.isMuted)
    }

    override fun onMicClicked() {
        if (!SystemUtils.hasPermission(Manifest.permission.RECORD_AUDIO)) return
        if (audioRecorder == null) startAudio()
        audioRecorder?.let {
            if (it.muted()) it.unmute() else it.mute()
            controlView.setMicEnabled(it.muted())
        }
    }

    /**
     * Shows the card in a full-screen dialog with the full-screen controls; closing the dialog puts
     * the card back (resolveDialogs).
     */
    override fun onFullscreenClicked() {
        val camera = camera ?: return
        // Already full screen (the activity calls this on every resume); back closes it.
        if (fullScreenDialog != null) return
        val control = if (camera.isMicSupported) FullScreenMicControlView(context, this) else RegularFullScreenControlView(context, this)
        val container = FrameLayout(context)
        removeView(binding.root)
        container.addView(binding.root)
        useControlView(control)
        control.rootLayoutController?.let { (it.parent as? ViewGroup)?.removeView(it); container.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)) }
        // the mic controls stop the player on StopPlayerEvent
        if (control is FullScreenMicControlView) BusProvider.instance.register(control)
        fullScreenDialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(container)
            setOnCancelListener(DialogCancelListener(this@CameraCardItemView, 0))
            setOnDismissListener(DialogDismissCleanupListener(this@CameraCardItemView, 0))
            show()
        }
        updateLiveControls()
    }

    fun resolveDialogs() {
        fullScreenDialog ?: return
        fullScreenDialog = null
        if (controlView is FullScreenMicControlView) BusProvider.instance.unregister(controlView)
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        addView(binding.root)
        useControlView(DynamicControlView(context, this, gridMode))
        camera?.let { BusProvider.instance.post(CameraFullScreenDismissedEvent(it.modelId)) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The host is going away: the dialog closes and the card takes its views back.
        fullScreenDialog?.dismiss()
    }

    // endregion

    // region updates outside the camera card (VideoDoorbellActivity)

    private val busListener = object : Any() {
        @Subscribe
        fun onPostGetLiveVideoUrlPushEvent(event: CameraGetLiveUrlPushEvent) {
            if (waitingForLiveUrl && event.response.requestId == liveUrlRequestId) {
                playLiveUrl(event.response.url, event.response.uploadUrl)
            }
        }

        @Subscribe
        fun onMediaContentUpdatedEvent(event: MediaContentUpdatedEvent) {
            if (event.cameraId == camera?.modelId) refresh()
        }

        @Subscribe
        fun onMediaHistoryUpdatedEvent(event: MediaHistoryUpdatedEvent) {
            camera?.let { if (event.containsCameraId(it.modelId)) refresh() }
        }

        @Subscribe
        fun onRecordAudioPermissionGrantedEvent(event: RecordAudioPermissionGrantedEvent?) {
            if (isStreaming() && camera?.isMicSupported == true) startAudio()
        }
    }

    fun subscribeUpdates() {
        if (!subscribed) {
            subscribed = true
            BusProvider.instance.register(busListener)
        }
        refresh()
    }

    fun unsubscribeEventsAndUpdates() {
        if (subscribed) {
            subscribed = false
            BusProvider.instance.unregister(busListener)
        }
        releaseVideo()
        clearViews()
    }

    // endregion
}

/*
 * Base activity for screens that show one camera's video. It tracks whether live or stored video
 * is playing and starts live-URL, stored-manifest, snapshot, clip, delete and save requests. Each
 * waiting operation is a message on PendingActionHandler, posted with its enum's timeout:
 * hasMessages(code) means "still waiting", and the message firing means the wait ran out. Outcomes
 * arrive through RequestResult callbacks and through bus events handled by OttoBusListener, which
 * is active only between registerBusListeners and unregisterBusListeners. Most outcomes end in
 * updateVideoState, which rebuilds videoState, and refreshVideoControls. onStop removes the player
 * and drops every pending message.
 */
package com.pelrevel.android.pelrevel.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider
import com.pelrevel.android.pelrevel.dagger.services.CameraManager
import com.pelrevel.android.pelrevel.dashboard.MediaStorageAlertViewModel
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.MediaDeletedEvent
import com.pelrevel.android.pelrevel.events.MediaHistoryUpdatedEvent
import com.pelrevel.android.pelrevel.events.NewFilteredMediaHasArrivedEvent
import com.pelrevel.android.pelrevel.events.VideoDeleteEvent
import com.pelrevel.android.pelrevel.events.VideoPlayPrepareEvent
import com.pelrevel.android.pelrevel.events.VideoPlayStartEvent
import com.pelrevel.android.pelrevel.events.VideoPlayStopEvent
import com.pelrevel.android.pelrevel.events.VideoSaveEvent
import com.pelrevel.android.pelrevel.events.push.CameraGetLiveUrlPushEvent
import com.pelrevel.android.pelrevel.events.push.CameraGetMediaUrlPushEvent
import com.pelrevel.android.pelrevel.fragments.DeleteMediaUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.NativeVideoPlayerFragment
import com.pelrevel.android.pelrevel.fragments.VideoPlayerFragment
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.LifeDownloadManager
import com.pelrevel.android.pelrevel.model.domain.CameraMediaStorageAlertType
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.models.MediaType
import com.pelrevel.android.pelrevel.rest.camera.DeleteCameraMediaRequest
import com.pelrevel.android.pelrevel.rest.camera.PostRecordLiveVideoRequest
import com.pelrevel.android.pelrevel.rest.camera.PostTakeSnapshotRequest
import com.pelrevel.android.pelrevel.rest.login.S30CredentialsRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.video.LiveVideoEvent
import com.pelrevel.android.pelrevel.utils.video.LiveVideoEventListener
import com.pelrevel.android.pelrevel.utils.video.VideoState
import com.pelrevel.phone.R
import com.pelrevel.video.lifeplayer.LifeVideo
import com.pelrevel.video.lifeplayer.LifeVideoUrl
import com.pelrevel.video.lifeplayer.LifeVideoUrlType
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The same key is used for the intent extra and the saved-state bundle, so onCreate reads the
 * camera from whichever is present.
 */
private const val CAMERA_ARG = "camera"
/**
 * The tag under which the single player fragment is added, looked up again by videoPlayerFragment
 * and playVideoUrl.
 */
private const val VIDEO_PLAYER_FRAGMENT_TAG = "videoPlayerFragment"

abstract class VideoStateActivity : BaseActivity(), LiveVideoEventListener {

    /**
     * Holds elapsedRealtime stamps for one live-video attempt. A value of 0 means not yet
     * recorded, and only the first stamp of each kind is kept.
     */
    private class LiveVideoTrackingInfo {
        var bufferingStartTime = 0L
        var bufferingEndTime = 0L
        var stopTime = 0L
    }

    companion object {
        /**
         * With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is brought forward and the
         * activities above it are finished. The camera travels as a parcelable extra.
         */
        fun createIntent(camera: Camera?, activityClass: Class<*>, context: Context): Intent {
            return Intent(context, activityClass).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(CAMERA_ARG, camera)
            }
        }
    }

    /**
     * code becomes Message.what, id is the string resource placed in Message.arg1 and shown as the
     * state text, and timeoutMillis is the delay before the handler receives the message. For
     * example, TAKING_SNAPSHOT waits 8000 ms; if no new media arrives by then, handleMessage
     * clears the notice and refreshes the screen.
     */
    enum class PendingActionEnum(val code: Int,
                                 @StringRes val id: Int,
                                 val timeoutMillis: Long) {
        /**
         * Only this entry and STORED_VIDEO_REQUESTING post a follow-up failure action when their
         * timeout fires; see handleMessage.
         */
        WAIT_FOR_LIVE_VIDEO(0, R.string.live_video_starting, TimeUnit.SECONDS.toMillis(80)),
        RECORDING_VIDEO(1, R.string.stored_video_capturing, TimeUnit.SECONDS.toMillis(30)),
        TAKING_SNAPSHOT(2, R.string.requesting_snapshot, TimeUnit.SECONDS.toMillis(8)),
        CAMERA_IN_WRONG_MODE(3, R.string.camera_in_wrong_mode, TimeUnit.SECONDS.toMillis(3)),
        STORED_VIDEO_FAILURE(4, R.string.stored_video_failure, TimeUnit.SECONDS.toMillis(3)),
        CAMERA_DISCONNECTED_UNAVAILABLE_FEATURE(
            5,
            R.string.camera_disconnected_unavailable_feature,
            TimeUnit.SECONDS.toMillis(3)
        ),
        SNAPSHOT_FAILURE(6, R.string.snapshot_failure, TimeUnit.SECONDS.toMillis(3)),
        CAMERA_NOT_IDLE_UNAVAILABLE_FEATURE(
            7,
            R.string.camera_not_idle_unavailable_feature,
            TimeUnit.SECONDS.toMillis(3)
        ),
        LIVE_VIDEO_FAILURE(8, R.string.live_video_failure, TimeUnit.SECONDS.toMillis(3)),
        STORED_VIDEO_REQUEST_FAILURE(
            9,
            R.string.stored_video_request_failure,
            TimeUnit.SECONDS.toMillis(3)
        ),
        LIVE_VIDEO_STOPPING(10, R.string.live_video_stopping, TimeUnit.SECONDS.toMillis(1)),
        STORED_VIDEO_REQUESTING(11, R.string.stored_video_requesting, TimeUnit.SECONDS.toMillis(45)),
        VIDEO_TIMED_OUT(12, R.string.video_timed_out, TimeUnit.SECONDS.toMillis(3));

        companion object {
            /**
             * Linear search over the entries; an unknown code yields null, which handleMessage
             * ignores.
             */
            fun fromCode(code: Int): PendingActionEnum? = values().firstOrNull { it.code == code }
        }
    }

    @Inject
    lateinit var restHelper: RestHelper

    @Inject
    lateinit var mediaStorageInfoProvider: MediaStorageInfoProvider

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var cameraManager: CameraManager

    /**
     * Assigned in onCreate, so reading it earlier throws because it is lateinit.
     */
    lateinit var mediaStorageAlertViewModel: MediaStorageAlertViewModel
    /**
     * True between onStart and onStop; playVideoUrl and the snapshot and clip results check it.
     */
    var started = false
    private var loadedCamera: Camera? = null

    /** The camera loaded from the intent or saved state; a screen may pick its own instead. */
    open val camera: Camera?
        get() = loadedCamera
    /**
     * Set true only in onVideoPlayStartEvent, once the player reports the current URL started;
     * cleared by stopVideoPlayback, onStop and onVideoPlayStopEvent.
     */
    protected var liveVideoActive = false
    protected var storedVideoActive = false

    val isLiveVideoPlaying: Boolean
        get() = liveVideoActive

    val isStoredVideoPlaying: Boolean
        get() = storedVideoActive
    /**
     * Passed to the player fragment when it is created; requestLiveVideo sets it to false.
     */
    protected var autoStart = true
    var mediaData: MediaDataHolder? = null
    /**
     * The last URL handed to the player. Start and stop events whose URL differs are ignored.
     */
    private var currentVideoUrl: String? = null
    var pendingActionHandler: PendingActionHandler? = null
    private var liveVideoTrackingInfo: LiveVideoTrackingInfo? = null

    /**
     * Rebuilt by updateVideoState. Volatile makes a read on another thread see the latest
     * assignment.
     */
    @Volatile
    var videoState = VideoState(null, null)

    /**
     * Runs at construction, before onCreate, so the injected fields are usable from onCreate
     * onward.
     */
    init {
        PelreVelApplication.appComponent.inject(this)
    }

    abstract val viewBinding: ViewBinding

    abstract fun onVideoPlayerReady()

    abstract fun onCameraMissing()

    abstract fun onVideoPlaybackStarted()

    open fun onVideoPlayPrepare() {}

    abstract fun onVideoPlaybackStopped()

    abstract val videoContainerId: Int

    abstract fun refreshVideoControls()

    protected var busListener: Any? = null

    /**
     * Null when no fragment with the tag exists, for example after onStop removed it.
     */
    val videoPlayerFragment: VideoPlayerFragment?
        get() = supportFragmentManager.findFragmentByTag(VIDEO_PLAYER_FRAGMENT_TAG) as VideoPlayerFragment?

    fun playVideoUrl(url: String, autoPlay: Boolean, type: LifeVideoUrlType) {
        // Ignored while stopped, so URLs from push events that arrive after onStop do not recreate
        // the player.
        if (started) {
            currentVideoUrl = url
            val playerFragment =
                supportFragmentManager.findFragmentByTag(VIDEO_PLAYER_FRAGMENT_TAG) as VideoPlayerFragment?
            if (!isFinishing) {
                // The first URL creates the player fragment, which needs the camera; without it
                // nothing plays, but currentVideoUrl has already been updated. Live video has no
                // selected recording, so the camera names it. Later URLs go to the existing fragment.
                if (playerFragment == null) {
                    val camera = camera
                    val mediaData = mediaData
                    if (camera == null) {
                        return
                    }
                    val ft = supportFragmentManager.beginTransaction()
                    ft.replace(
                        videoContainerId,
                        NativeVideoPlayerFragment.newInstance(
                            type,
                            url,
                            autoPlay,
                            false,
                            autoStart,
                            true,
                            mediaData?.cameraId ?: camera.modelId,
                            mediaData?.manifestId,
                            camera.getAspectX(),
                            camera.getAspectY()
                        ),
                        VIDEO_PLAYER_FRAGMENT_TAG
                    )
                    ft.commit()
                } else if (playerFragment.isAdded) {
                    // A fragment that is found but not yet added is skipped, and the URL is not
                    // played.
                    playerFragment.playVideo(url)
                }
            }
        }
    }

    /**
     * Derived from the handler queue, so it turns false once the timeout fires or the message is
     * removed. It is false before onCreate creates the handler.
     */
    val isRecordingVideo: Boolean
        get() = pendingActionHandler?.hasMessages(PendingActionEnum.RECORDING_VIDEO.code) ?: false

    val isStoredVideoRequesting: Boolean
        get() = pendingActionHandler?.hasMessages(PendingActionEnum.STORED_VIDEO_REQUESTING.code) ?: false

    val isWaitingForLiveVideo: Boolean
        get() = pendingActionHandler?.hasMessages(PendingActionEnum.WAIT_FOR_LIVE_VIDEO.code) ?: false

    /**
     * For example, a live-capable camera with no message queued gives true. Right after
     * stopVideoPlayback posts LIVE_VIDEO_STOPPING, it stays false for that action's 1 s timeout.
     */
    val canPlayLiveVideo: Boolean
        get() = (camera?.isCameraAbleToPlayLiveVideo ?: false) &&
                !isWaitingForLiveVideo &&
                !(pendingActionHandler?.hasMessages(PendingActionEnum.LIVE_VIDEO_STOPPING.code) ?: false) &&
                !isRecordingVideo

    /**
     * Stricter than canPlayLiveVideo: it also requires no stored-video request and no playback of
     * either kind.
     */
    val canRecordVideo: Boolean
        get() = (camera?.isCameraAbleToTakeVideo ?: false) &&
                !isStoredVideoRequesting &&
                !isRecordingVideo &&
                !isWaitingForLiveVideo &&
                !(pendingActionHandler?.hasMessages(PendingActionEnum.LIVE_VIDEO_STOPPING.code) ?: false) &&
                !liveVideoActive &&
                !storedVideoActive

    /**
     * Stopping live video posts LIVE_VIDEO_STOPPING, which blocks canPlayLiveVideo and
     * canRecordVideo for 1 s; stopping stored video posts nothing.
     */
    fun stopVideoPlayback() {
        if (liveVideoActive) {
            pendingActionHandler?.postPendingAction(PendingActionEnum.LIVE_VIDEO_STOPPING)
            videoPlayerFragment?.let {
                it.stopPlayback()
            }
            liveVideoActive = false
        }
        if (storedVideoActive) {
            videoPlayerFragment?.let {
                it.stopPlayback()
            }
            storedVideoActive = false
        }
    }

    /**
     * When storage is full, the alert for the requested type is shown instead of performing the
     * action, and a null type does nothing. Otherwise RECORD_VIDEO posts RECORDING_VIDEO before
     * sending the request, so canRecordVideo turns false at once and repeated taps are refused.
     * TAKE_SNAPSHOT on a disconnected camera only shows the unavailable notice.
     */
    fun handleMediaStorageAlert(cameraMediaStorageAlertType: CameraMediaStorageAlertType?) {
        val mediaStorageAlertViewModel = mediaStorageAlertViewModel
        if (mediaStorageAlertViewModel.isStorageFull) {
            if (cameraMediaStorageAlertType != null) {
                mediaStorageAlertViewModel.showAlert(cameraMediaStorageAlertType)
            }
            return
        }
        when (cameraMediaStorageAlertType) {
            CameraMediaStorageAlertType.RECORD_VIDEO -> if (canRecordVideo) {
                pendingActionHandler?.postPendingAction(PendingActionEnum.RECORDING_VIDEO)
                camera?.let {
                    PostRecordLiveVideoRequest(it.modelId)
                        .execute(TakeVideoClipResult(this))
                }
            }
            CameraMediaStorageAlertType.TAKE_SNAPSHOT -> {
                camera?.let { camera ->
                    if (!camera.isConnected) {
                        pendingActionHandler?.postPendingAction(PendingActionEnum.CAMERA_DISCONNECTED_UNAVAILABLE_FEATURE)
                    } else {
                        PostTakeSnapshotRequest(camera.modelId).execute(TakeSnapshotResult(this))
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * WAIT_FOR_LIVE_VIDEO is posted first, so isWaitingForLiveVideo is already true when the URL
     * push event arrives; its 80 s timer runs until onVideoPlayStartEvent removes it.
     * VIDEO_START_REQUESTED is sent before BUFFERING_START so that the tracking object exists to
     * record the buffering stamp.
     */
    fun requestLiveVideo() {
        if (canPlayLiveVideo) {
            pendingActionHandler?.postPendingAction(PendingActionEnum.WAIT_FOR_LIVE_VIDEO)
            camera?.let { camera ->
                autoStart = false
                onVideoEvent(LiveVideoEvent.VIDEO_START_REQUESTED)
                cameraManager.requestLiveUrl(camera, RequestLiveVideoResult(this))
                onVideoEvent(LiveVideoEvent.BUFFERING_START)
                return
            }
        }
    }

    /**
     * Removing both waits makes late URL push events be ignored, since their handlers check those
     * waits. liveVideoActive and storedVideoActive are left unchanged; onVideoPlayStopEvent clears
     * them when a stop for the current URL arrives.
     */
    fun cancelVideoRequest() {
        if (liveVideoActive || storedVideoActive || isWaitingForLiveVideo || isStoredVideoRequesting) {
            pendingActionHandler?.let {
                it.removeMessages(PendingActionEnum.WAIT_FOR_LIVE_VIDEO.code)
                it.removeMessages(PendingActionEnum.STORED_VIDEO_REQUESTING.code)
                it.postPendingAction(PendingActionEnum.LIVE_VIDEO_STOPPING)
            }
            videoPlayerFragment?.let {
                it.stopPlayback()
            }
        }
    }

    /**
     * Replaces the camera only when the stored copy found by modelId differs by equality, then
     * refreshes the state and controls. A failed lookup calls onCameraMissing, and a null camera
     * does nothing.
     */
    protected open fun refreshCamera() {
        camera?.let { currentCamera ->
            cameraProvider
                .findProcessedById(currentCamera.modelId)?.let { newCamera ->
                    if (newCamera != currentCamera) {
                        loadedCamera = newCamera
                        updateVideoState()
                        refreshVideoControls()
                    }
                } ?: onCameraMissing()
        }
    }

    /**
     * The text is chosen in priority order: pending action, then stored playback, then live
     * playback, then the camera's own state. For example, while WAIT_FOR_LIVE_VIDEO is pending the
     * text is its starting message, even if stored video is playing.
     */
    fun updateVideoState() {
        val cameraStateString = StringBuilder()
        val message = pendingActionHandler?.getPendingMessage()
        if (message != null) {
            // arg1 holds the string resource id that postPendingAction copied from the enum.
            cameraStateString.append(resources.getString(message.arg1))
        } else if (storedVideoActive) {
            cameraStateString.append(resources.getString(R.string.stored_video_playing))
        } else if (liveVideoActive) {
            cameraStateString.append(resources.getString(R.string.live_video_streaming))
        } else {
            camera?.let {
                cameraStateString.append(getString(it.getCameraStateStringResId()))
            }
        }
        camera?.let {
            mediaProvider.getCount(it.modelId)
        }
        // Message.what maps back to the enum, so the action is null when nothing is pending.
        val actionEnum = message?.let { PendingActionEnum.fromCode(it.what) }
        videoState = VideoState(actionEnum, cameraStateString.toString())
    }

    /**
     * The handler is created here, on the thread running onCreate, and its messages are delivered
     * to that thread's looper. A saved bundle takes precedence over the intent, so a recreated
     * activity keeps the camera written by onSaveInstanceState.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(viewBinding.root)
        mediaStorageAlertViewModel = MediaStorageAlertViewModel(this)
        pendingActionHandler = PendingActionHandler()
        liveVideoActive = false
        storedVideoActive = false
        busListener = OttoBusListener()
        loadedCamera = if (bundle != null) {
            bundle.getParcelable<Camera>(CAMERA_ARG)
        } else {
            intent.getParcelableExtra<Camera>(CAMERA_ARG)
        }
    }

    /**
     * Dropping all messages keeps timeouts from firing into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        pendingActionHandler?.let {
            it.removeCallbacksAndMessages(null)
        }
    }

    /**
     * The fragment is removed with commitAllowingStateLoss because state may already be saved at
     * this point. The handler's queue and pendingMessage are cleared together under the handler's
     * lock. The second updateVideoState reflects that cleared pending action.
     */
    override fun onStop() {
        super.onStop()
        started = false
        if (liveVideoActive || storedVideoActive) {
            videoPlayerFragment?.let { videoPlayerFragment ->
                videoPlayerFragment.stopPlayback()
                supportFragmentManager.beginTransaction().run {
                    remove(videoPlayerFragment)
                    commitAllowingStateLoss()
                }
            }
            liveVideoActive = false
            storedVideoActive = false
        }
        updateVideoState()
        liveVideoTrackingInfo = null
        pendingActionHandler?.let {
            synchronized(it) {
                it.removeCallbacksAndMessages(null)
                it.setPendingMessage(null)
            }
        }
        updateVideoState()
    }

    /**
     * The alert dialog is dismissed and its reference dropped whenever the screen leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        val mediaStorageAlertViewModel = mediaStorageAlertViewModel
        mediaStorageAlertViewModel.dialog?.dismiss()
        mediaStorageAlertViewModel.dialog = null
    }

    /**
     * Picks up camera changes made while the screen was in the background.
     */
    override fun onResume() {
        super.onResume()
        refreshCamera()
    }

    /**
     * Saves the camera getter's value, which a subclass may override, rather than loadedCamera.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(CAMERA_ARG, camera)
        super.onSaveInstanceState(outState)
    }

    /**
     * Copies the getter's value into loadedCamera, so a subclass's choice is what the base class
     * keeps from here on.
     */
    override fun onStart() {
        super.onStart()
        loadedCamera = camera
        started = true
        liveVideoTrackingInfo = null
    }

    override fun unregisterBusListeners() {
        super.unregisterBusListeners()
        BusProvider.instance.unregister(busListener)
    }

    /**
     * Events that arrive before VIDEO_START_REQUESTED find no tracking object and are ignored.
     * Repeats keep the first stamp: BUFFERING_START at 1000 ms and again at 1500 ms leaves 1000.
     * URL_RECEIVED and URL_ERROR change nothing.
     */
    override fun onVideoEvent(event: LiveVideoEvent) {
        val elapsedRealTime = SystemClock.elapsedRealtime()
        when (event) {
            LiveVideoEvent.VIDEO_START_REQUESTED -> {
                liveVideoTrackingInfo = LiveVideoTrackingInfo()
            }
            LiveVideoEvent.BUFFERING_START -> {
                liveVideoTrackingInfo?.let {
                    if (it.bufferingStartTime == 0L) {
                        it.bufferingStartTime = elapsedRealTime
                    }
                }
            }
            LiveVideoEvent.BUFFERING_END -> {
                liveVideoTrackingInfo?.let {
                    if (it.bufferingEndTime == 0L) {
                        it.bufferingEndTime = elapsedRealTime
                    }
                }
            }
            LiveVideoEvent.VIDEO_STOP -> {
                liveVideoTrackingInfo?.let {
                    if (it.stopTime == 0L) {
                        it.stopTime = elapsedRealTime
                    }
                }
                liveVideoTrackingInfo = null
            }
            else -> return
        }
    }

    /**
     * Sends a one-item MEDIA_LIST delete whose reply is handled by DeleteMediaResult; a null
     * holder does nothing.
     */
    fun requestDeleteMedia(mediaData: MediaDataHolder?) {
        mediaData?.let {
            val deleteMediaArgs = DeleteCameraMediaRequest.CameraMediaDeleteArgs()
            deleteMediaArgs.add(it.cameraId, it.manifestId)
            DeleteCameraMediaRequest(DeleteCameraMediaRequest.CameraMediaDeleteType.MEDIA_LIST, deleteMediaArgs)
                .execute(
                    DeleteMediaResult(
                        this@VideoStateActivity,
                        it
                    )
                )
        }
    }

    /**
     * Registered during construction, before the activity is started. The callback is empty, so
     * after a grant the user has to start the save again.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    /**
     * Below Android Q, writing needs WRITE_EXTERNAL_STORAGE; when it is missing, the permission is
     * requested and nothing is saved. Snapshots are exported to the gallery, and other media types
     * are downloaded.
     */
    fun saveMedia(mediaData: MediaDataHolder?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return
            }
        }
        mediaData?.let {
            if (it.mediaType == MediaType.SNAPSHOT) {
                mediaProvider.exportToGallery(it)
            } else {
                LifeDownloadManager.instance.startDownload(it)
            }
        }
    }

    /**
     * STORED_VIDEO_REQUESTING is posted first and waits 45 s, until onVideoPlayStartEvent removes
     * it. With valid cached credentials, the manifest URL is built and played here; otherwise the
     * credentials are fetched and PlayStoredVideoResult continues.
     */
    protected fun playStoredVideo(mediaData: MediaDataHolder) {
        pendingActionHandler?.postPendingAction(PendingActionEnum.STORED_VIDEO_REQUESTING)
        with(CredentialManager.instance) {
            if (hasValidS3Credentials()) {
                val s3Credentials = s3Credentials
                LifeVideo.setAwsS3Credentials(
                    s3Credentials?.accessKey,
                    s3Credentials?.secretAccessKey,
                    s3Credentials?.sessionToken
                )
                LifeVideoUrlType.LIFE_VIDEO_URL_MANIFEST.let { urlType ->
                    LifeVideoUrl(
                        urlType,
                        s3Credentials?.bucket,
                        mediaData.manifestBase,
                        mediaData.cameraId.toInt(),
                        mediaData.manifestId
                    ).run {
                        // Auto-play is off only when this is a
                        // CameraMotionWindowsSelectionActivity.
                        playVideoUrl(url, this@VideoStateActivity !is CameraMotionWindowsSelectionActivity, urlType)
                    }
                }
            } else {
                // This path requires the activity to be a VideoMonitoringActivity; the cast throws
                // otherwise.
                S30CredentialsRequest().execute(
                    PlayStoredVideoResult(
                        this@VideoStateActivity as VideoMonitoringActivity,
                        mediaData
                    )
                )
            }
        }
    }

    override fun registerBusListeners() {
        super.registerBusListeners()
        BusProvider.instance.register(busListener)
    }

    inner class OttoBusListener {

        @Subscribe
        fun onPostGetLiveVideoUrlPushEvent(event: CameraGetLiveUrlPushEvent) {
            event.response.let { response ->
                if (isWaitingForLiveVideo) {
                    if (response.isSuccess) {
                        onVideoEvent(LiveVideoEvent.URL_RECEIVED)
                        if (camera?.isLvr == true) {
                            playVideoUrl(response.url, this@VideoStateActivity !is CameraMotionWindowsSelectionActivity, LifeVideoUrlType.LIFE_VIDEO_URL_LVR_RTSP)
                        } else {
                            playVideoUrl(response.url, this@VideoStateActivity !is CameraMotionWindowsSelectionActivity, LifeVideoUrlType.LIFE_VIDEO_URL_RTSP)
                        }
                    } else {
                        onVideoEvent(LiveVideoEvent.URL_ERROR)
                        pendingActionHandler?.removeMessages(PendingActionEnum.WAIT_FOR_LIVE_VIDEO.code)
                        val failureMessage: String = resources.getString(R.string.error_post_get_live_video_url)
                        pendingActionHandler?.postPendingAction(PendingActionEnum.LIVE_VIDEO_FAILURE)
                        ToastHelper.showWarning(failureMessage)
                    }
                }
            }
        }

        @Subscribe
        fun onVideoDeleteEvent(event: VideoDeleteEvent) {
            val holder = event.mediaDataHolder
            if (ApplicationStateManager.getInstance().isTablet) {
                DeleteMediaUsercodeVerificationFragment().let { fragment ->
                    fragment.completeListener = VideoStateDeleteMediaListener(this@VideoStateActivity, holder)
                    showVerificationFragment(fragment)
                }
            } else {
                requestDeleteMedia(holder)
            }
        }

        @Subscribe
        fun onVideoPlayPrepareEvent(event: VideoPlayPrepareEvent?) {
            onVideoPlayPrepare()
        }

        @Subscribe
        fun onVideoSaveEvent(event: VideoSaveEvent) {
            saveMedia(event.mediaDataHolder)
        }

        @Subscribe
        fun onVideoPlayStartEvent(event: VideoPlayStartEvent) {
            videoPlayerFragment?.let {
                currentVideoUrl?.let { currentUrl ->
                    if (currentUrl == event.videoURL) {
                        pendingActionHandler?.let {
                            if (it.hasMessages(PendingActionEnum.WAIT_FOR_LIVE_VIDEO.code)) {
                                it.removeMessages(PendingActionEnum.WAIT_FOR_LIVE_VIDEO.code)
                                it.setPendingMessage(null)
                                liveVideoActive = true
                            } else if (it.hasMessages(PendingActionEnum.STORED_VIDEO_REQUESTING.code)) {
                                it.removeMessages(PendingActionEnum.STORED_VIDEO_REQUESTING.code)
                                it.setPendingMessage(null)
                                storedVideoActive = true
                            }
                        }
                        updateVideoState()
                        if (!liveVideoActive && !storedVideoActive) {
                            handler.post { onVideoPlayerReady() }
                        } else {
                            handler.post { this@VideoStateActivity.onVideoPlaybackStarted() }
                        }
                    }
                }
            }
        }

        @Subscribe
        fun onVideoPlayStopEvent(event: VideoPlayStopEvent) {
            videoPlayerFragment?.let {
                currentVideoUrl?.let { currentUrl ->
                    if (currentUrl == event.videoURL) {
                        liveVideoActive = false
                        storedVideoActive = false
                        pendingActionHandler?.let {
                            it.removeMessages(PendingActionEnum.WAIT_FOR_LIVE_VIDEO.code)
                            it.setPendingMessage(null)
                        }
                        updateVideoState()
                        onVideoPlaybackStopped()
                    }
                }
            }
        }

        @Subscribe
        fun onNewFilteredMediaHasArrivedEvent(newFilteredMediaHasArrivedEvent: NewFilteredMediaHasArrivedEvent?) {
            if (pendingActionHandler?.hasMessages(PendingActionEnum.TAKING_SNAPSHOT.code) == true || isRecordingVideo) {
                pendingActionHandler?.let {
                    it.removeMessages(PendingActionEnum.TAKING_SNAPSHOT.code)
                    it.removeMessages(PendingActionEnum.RECORDING_VIDEO.code)
                    it.setPendingMessage(null)
                }
                updateVideoState()
                refreshVideoControls()
            }
        }

        @Subscribe
        fun onMediaHistoryUpdatedEvent(mediaHistoryUpdatedEvent: MediaHistoryUpdatedEvent?) {
            updateVideoState()
            refreshVideoControls()
        }

        @Subscribe
        fun onCamerasUpdatedEvent(camerasUpdatedEvent: CamerasUpdatedEvent?) {
            refreshCamera()
        }

        @Subscribe
        fun onPostGetMediaUrlPushEvent(event: CameraGetMediaUrlPushEvent) {
            event.response.let {
                if (isStoredVideoRequesting) {
                    if (it.isSuccess) {
                        onVideoEvent(LiveVideoEvent.URL_RECEIVED)
                        playVideoUrl(it.url, this@VideoStateActivity !is CameraMotionWindowsSelectionActivity, LifeVideoUrlType.LIFE_VIDEO_URL_MANIFEST)
                        return
                    }
                    onVideoEvent(LiveVideoEvent.URL_ERROR)
                    pendingActionHandler?.removeMessages(PendingActionEnum.STORED_VIDEO_REQUESTING.code)
                    pendingActionHandler?.postPendingAction(PendingActionEnum.STORED_VIDEO_FAILURE)
                    ToastHelper.showWarning(applicationContext.getString(R.string.error_post_get_media_url))
                }
            }
        }

        @Subscribe
        fun onMediaDeletedEvent(mediaDeletedEvent: MediaDeletedEvent?) {
            refreshVideoControls()
        }


    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it.
     * Several actions can be queued at once, but pendingMessage holds only the most recently
     * posted one, and that is the one whose text updateVideoState shows.
     */
    inner class PendingActionHandler : Handler() {
        @JvmField
        @Volatile
        var pendingMessage: Message? = null

        fun getPendingMessage() = pendingMessage

        fun setPendingMessage(pendingMessage: Message?) {
            this.pendingMessage = pendingMessage
        }

        fun postPendingAction(pendingActionEnum: PendingActionEnum) {
            Message.obtain().also {
                it.arg1 = pendingActionEnum.id
                it.what = pendingActionEnum.code
                pendingMessage = it
                // The message is delivered after timeoutMillis unless it is first removed by its
                // code.
                sendMessageDelayed(it, pendingActionEnum.timeoutMillis)
            }
            updateVideoState()
            refreshVideoControls()
        }

        /**
         * For example, if WAIT_FOR_LIVE_VIDEO is posted at 0 ms and no start event arrives, it is
         * handled at 80000 ms: VIDEO_TIMED_OUT is shown until 83000 ms and the player is stopped.
         * STORED_VIDEO_REQUESTING follows the same path with STORED_VIDEO_REQUEST_FAILURE. Other
         * actions just expire their notice.
         */
        override fun handleMessage(msg: Message) {
            val pendingActionEnum = PendingActionEnum.fromCode(msg.what)
            // Cleared before dispatch, so a follow-up postPendingAction sets it again. Any expiry
            // also clears it, even if a later-posted action is still queued.
            pendingMessage = null
            pendingActionEnum ?: return
            when (pendingActionEnum) {
                PendingActionEnum.WAIT_FOR_LIVE_VIDEO -> {
                    postPendingAction(PendingActionEnum.VIDEO_TIMED_OUT)
                    videoPlayerFragment?.let {
                        it.stopPlayback()
                    }
                }
                PendingActionEnum.STORED_VIDEO_REQUESTING -> {
                    postPendingAction(PendingActionEnum.STORED_VIDEO_REQUEST_FAILURE)
                    videoPlayerFragment?.let {
                        it.stopPlayback()
                    }
                }
                else -> {
                    updateVideoState()
                    refreshVideoControls()
                }
            }
        }

    }


}

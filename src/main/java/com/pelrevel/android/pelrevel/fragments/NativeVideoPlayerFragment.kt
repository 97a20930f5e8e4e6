/*
 * Drives one video clip or live stream inside a fragment, wiring the bound player view to seek,
 * play, mute and close controls and feeding its callbacks back into the UI and onto the app event
 * bus. The launch settings travel in the arguments bundle written by newInstance, and every later
 * step reads them back from there, including the URL that playVideo overwrites. The player reports
 * through lifeVideoStatusListener, which updates the seek bar, time labels and buttons and posts
 * start, stop and completion events. Controls fade out through one handler runnable that each
 * interaction reschedules, and bus subscriptions live only between onStart and onStop.
 */
package com.pelrevel.android.pelrevel.fragments

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.SwipeBackActivity
import com.pelrevel.android.pelrevel.activities.VideoStateActivity
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.databinding.FragmentNativeVideoViewBinding
import com.pelrevel.android.pelrevel.events.MediaDownloadCompletedEvent
import com.pelrevel.android.pelrevel.events.MediaDownloadFailedEvent
import com.pelrevel.android.pelrevel.events.MediaDownloadPrepareEvent
import com.pelrevel.android.pelrevel.events.MediaDownloadProgressEvent
import com.pelrevel.android.pelrevel.events.VideoPlayCompletedEvent
import com.pelrevel.android.pelrevel.events.VideoPlayPrepareEvent
import com.pelrevel.android.pelrevel.events.VideoPlayStartEvent
import com.pelrevel.android.pelrevel.events.VideoPlayStopEvent
import com.pelrevel.android.pelrevel.events.VideoUrlRequestEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setVisible
import com.pelrevel.android.pelrevel.interfaces.LifeVideoStatusListener
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.models.VideoMediaInfo
import com.pelrevel.android.pelrevel.utils.BitmapUtils
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.logD
import com.pelrevel.android.pelrevel.utils.logE
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.video.LiveVideoEvent
import com.pelrevel.android.pelrevel.utils.video.LiveVideoEventListener
import com.pelrevel.video.lifeplayer.LifeVideo
import com.pelrevel.video.lifeplayer.LifeVideoPlayer
import com.pelrevel.video.lifeplayer.LifeVideoUrl
import com.pelrevel.video.lifeplayer.LifeVideoUrlType
import com.pelrevel.phone.R
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Overrides stopPlayback and playVideo from VideoPlayerFragment, so callers holding the base type
 * reach this player.
 */
class NativeVideoPlayerFragment : VideoPlayerFragment() {

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so the
     * delayed hide runs there; onStop clears everything it has queued.
     */
    internal val handler = Handler()
    internal var videoEventListener: LiveVideoEventListener? = null
    /**
     * Set true in onCompleted and cleared when the user releases the seek bar.
     */
    internal var isCompleted: Boolean = false
    /**
     * The layout is inflated with a null parent, and the binding's root becomes the view returned
     * from onCreateView.
     */
    val binding by lifecycleViewBinding {
        FragmentNativeVideoViewBinding.bind(layoutInflater.inflate(R.layout.fragment_native_video_view, null, false))
    }

    // Hides the playback controls after a period of inactivity
    internal val hideControlsRunnable = Runnable { setControlsVisible(false) }

    /**
     * Filled by component.inject in onCreate, so it must not be read before that call.
     */
    @Inject
    internal lateinit var cameraProvider: CameraProvider

    /**
     * Stays null until the player reports media info; startPlayer reads it to decide between audio
     * and mute.
     */
    private var mediaInfo: VideoMediaInfo? = null
    /**
     * Clip length in milliseconds, shown by updateTimeLabels; onDurationAvailable and
     * onMediaInfoReceived both write it, and the later call wins.
     */
    private var duration: Int = 0

    @Inject
    lateinit var mediaProvider: MediaProvider
    /**
     * The stored media record for this camera and manifest, looked up in onCreateView; null when
     * nothing matches.
     */
    internal var mediaData: MediaDataHolder? = null

    /**
     * Receives every player callback. Most handlers act only while resumed is true, so a late
     * callback does not touch a paused screen.
     */
    private val lifeVideoStatusListener: LifeVideoStatusListener = object : LifeVideoStatusListener {
        // Snaps the seek bar to max so the labels show the full length, stops playback, turns the
        // main button into replay and keeps the controls up for 5000 ms.
        override fun onCompleted() {
            logD()
            binding.seekBar.progress = binding.seekBar.max
            updateTimeLabels(this@NativeVideoPlayerFragment)
            stopPlayback()
            BusProvider.instance.post(VideoPlayCompletedEvent(videoUrl))

            binding.playStopBtn.setImageResource(R.drawable.camera_card_replay)
            binding.playStopBtn.contentDescription = getString(R.string.replay_button_content_desc)

            binding.rewindBtn.visibility = View.GONE
            binding.forwardBtn.visibility = View.GONE
            isCompleted = true
            setControlsVisible(true)

            // The pending hide is removed before reposting, so only one is ever queued and the
            // 5000 ms count starts now.
            handler.removeCallbacks(hideControlsRunnable)
            handler.postDelayed(hideControlsRunnable, 5000)
        }

        // Shows the player's message in a dialog and stops; errors that arrive while not resumed
        // are dropped.
        override fun onError(errorMsg: String?) {
            logD()
            if (resumed) {
                GeneralDialog.showMessageText(activity, errorMsg)
                stopPlayback()
            }
        }

        // The loading overlay doubles as the network-down indicator and onNetworkUp hides it
        // again.
        override fun onNetworkDown() {
            logD()
            if (resumed) {
                binding.videoViewProgressLinearLayout.visibility = View.VISIBLE
            }
        }

        override fun onNetworkUp() {
            logD()
            if (resumed) {
                binding.videoViewProgressLinearLayout.visibility = View.GONE
            }
        }

        // The first rendered frame hides the loading overlay and the snapshot placeholder that
        // covered the video until now.
        override fun onPlayStarted() {
            if (resumed) {
                logD()
                val player: LifeVideoPlayer? = binding.videoView.player
                if (player != null) {
                    player.getDuration()
                }
                binding.videoView.player?.getMediaInfo()
                binding.videoViewProgressLinearLayout.visibility = View.GONE
                binding.snapshotView.visibility = View.GONE

                BusProvider.instance.post(VideoPlayStartEvent(videoUrl))

                // Listeners get BUFFERING_END before VIDEO_RENDERING_START, pairing with the
                // BUFFERING_START sent on autoplay.
                videoEventListener?.onVideoEvent(LiveVideoEvent.BUFFERING_END)
                videoEventListener?.onVideoEvent(LiveVideoEvent.VIDEO_RENDERING_START)
                updatePlayPauseButton()
            }
        }

        // The duration becomes the seek bar's max, so progress and the labels share one
        // millisecond scale.
        override fun onDurationAvailable(duration: Int) {
            logD()
            binding.seekBar.max = duration
            this@NativeVideoPlayerFragment.duration = duration
            updateTimeLabels(this@NativeVideoPlayerFragment)
        }

        override fun onPositionChanged(position: Int) {
            if (resumed) {
                logD()
                binding.videoViewProgressLinearLayout.visibility = View.GONE
                // A position equal to or beyond max is not applied, so the bar never overshoots;
                // onCompleted sets the final value.
                if (binding.seekBar.max > position) {
                    binding.seekBar.progress = position
                }
                updatePlayPauseButton()
                updateTimeLabels(this@NativeVideoPlayerFragment)
            }
        }

        override fun onLiveProgressUpdated(progressMs: Long) {
        }

        // Ignored once the fragment is detached, because it reaches the binding and the arguments.
        override fun onMediaInfoReceived(durationMs: Int, isMuxed: Boolean, audioCodec: Int, videoCodec: Int, audioTrackCount: Int) {
            if (!isAdded) {
                return
            }
            mediaInfo = VideoMediaInfo(isMuxed, audioCodec, videoCodec, audioTrackCount)
            val isLvr: Boolean = arguments?.getBoolean("audioEnabled") ?: false
            // The mute button appears only when audio was requested and the stream is muxed; for
            // example audioEnabled true with isMuxed false hides it.
            if (isLvr && isMuxed) {
                binding.muteBtn.visibility = View.VISIBLE
            } else {
                binding.muteBtn.visibility = View.GONE
            }
            // Update duration for controls
            this@NativeVideoPlayerFragment.duration = durationMs
            updateTimeLabels(this@NativeVideoPlayerFragment)
        }

        // Without a network connection it stops at once and shows a toast; with one it tries a
        // recovery that depends on the stream type.
        override fun onRetryRequested() {
            if (resumed) {
                if (NetworkConnectionManager.instance.isConnected()) {
                        // For RTSP the host is cast directly, so it must be a VideoStateActivity;
                        // a null host or canPlayLiveVideo false yields false. Other streams post a
                        // new URL request and count as recovered.
                        val success = if (isRtspUrl()) {
                            (activity as VideoStateActivity?)?.run {
                                if (canPlayLiveVideo) {
                                    requestLiveVideo()
                                    true
                                } else false
                            } ?: false
                        } else {
                            BusProvider.instance.post(VideoUrlRequestEvent())
                            true
                        }
                        if (success) {
                            logD("Auto Recovery in list")
                        } else {
                            stopPlayback()
                        }
                } else {
                    stopPlayback()
                    logD("Network Conectivity lost")
                    ToastHelper.showToast(R.string.network_unavailable)
                }
            }
        }

        // Any resign from the player ends playback through the same path as a manual stop.
        override fun onResign() {
            logD()
            stopPlayback()
        }

        // Hides the loading overlay that onStopTrackingTouch showed, since no position update will
        // follow.
        override fun onSeekFailed() {
            binding.videoViewProgressLinearLayout.visibility = View.GONE
        }
    }

    /**
     * Posts the prepare event and routes audio to the speaker before anything plays, then either
     * starts at once or waits for a tap.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        retainInstance = true
        BusProvider.instance.post(VideoPlayPrepareEvent(videoUrl))

        LifeVideo.setSpeakerPhone(true)

        val autoPlay: Boolean = arguments?.getBoolean("autoPlay") ?: false
        // With autoplay the overlay stays visible until onPlayStarted; without it the overlay is
        // hidden and the play button shown, since onCreateView had hidden that button.
        if (autoPlay) {
            startPlayer()
            videoEventListener?.onVideoEvent(LiveVideoEvent.BUFFERING_START)
        } else {
            binding.videoViewProgressLinearLayout.visibility = View.GONE
            binding.playStopBtn.visibility = View.VISIBLE
        }
        updatePlayPauseButton()
        updateMuteButton()
    }

    /**
     * Injection has to run here, before onCreateView reads cameraProvider and mediaProvider.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = PelreVelApplication.appComponent
        component.inject(this)

        // The host receives LiveVideoEvents only when it implements the listener; otherwise every
        // videoEventListener call does nothing.
        if (activity is LiveVideoEventListener) {
            videoEventListener = activity as LiveVideoEventListener
        }
    }

    /**
     * Builds the whole screen from the arguments: player aspect, close and action buttons, camera
     * name, timestamp, snapshot placeholder and the seek controls.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The status listener is attached before any play call, so no early callback is missed.
        binding.videoView.setLifeVideoStatusListener(lifeVideoStatusListener)

        // A missing arguments bundle gives 0 for both values; a missing key also reads as 0
        // through Bundle's default.
        binding.videoView.aspectX = arguments?.getFloat("aspectX") ?: 0f
        binding.videoView.aspectY = arguments?.getFloat("aspectY") ?: 0f

        // On large screens the close button is hidden further down whatever this flag says.
        val showClose = arguments?.getBoolean("showClose", false) ?: false
        if (showClose) {
            binding.closeButton.visibility = View.VISIBLE
            binding.closeButton.setOnClickListener(NativeVideoPlayerClickListener(this, 0))
        } else {
            binding.closeButton.visibility = View.INVISIBLE
        }

        val appStateManager = ApplicationStateManager.instance
        val isTablet: Boolean = appStateManager.isTablet
        // Save is hidden on tablets, while delete follows only the flag; both default to shown
        // when the key is absent.
        val showLiveActions: Boolean = !isTablet && (arguments?.getBoolean("showActionButtons", true) ?: true)
        binding.saveButton.setVisible(showLiveActions)
        binding.deleteButton.setVisible(arguments?.getBoolean("showActionButtons", true) ?: true)
        binding.saveButton.setOnClickListener(NativeVideoPlayerClickListener(this, 1))
        binding.deleteButton.setOnClickListener(NativeVideoPlayerClickListener(this, 2))

        // A missing key gives -1 and a missing bundle gives 0; a camera that is not found leaves
        // the name label untouched.
        val cameraId: Long = arguments?.getLong("cameraId", -1) ?: 0
        val camera = cameraProvider.findById(cameraId) as Camera?
        camera?.let {
            binding.cameraNameTextView.text = it.name
        }
        // The media lookup reads the same cameraId key again and pairs it with manifestId.
        val mediaCameraId: Long = arguments?.getLong("cameraId", -1) ?: 0
        val manifestId: String? = arguments?.getString("manifestId")
        mediaData = mediaProvider.findById(mediaCameraId, manifestId)
        mediaData?.let {
            binding.timestampTextView.text = it.prettyDateTime

            val snapshotUri: Uri? = it.getImageUri(false)
            val screenWidth = DisplayUtils.getScreenWidth(requireContext())
            // With no camera the snapshot is sized for 4:3.
            val ratioX = camera?.aspectX ?: 4f
            val ratioY = camera?.aspectY ?: 3f
            // Height follows width by the camera ratio: a 1080 px screen at 4:3 gives 1080 / 4 * 3
            // = 810 px.
            val snapshotHeight = (screenWidth / ratioX * ratioY).roundToInt()
            val snapshot: Bitmap? = BitmapUtils.decodeBitmapFromUri(activity, snapshotUri, screenWidth, snapshotHeight)
            snapshot?.let {
                binding.snapshotView.setImageBitmap(BitmapUtils.scaleBitmap(snapshot, screenWidth, snapshotHeight))
            }
        }
        // Shown only when the camera exists and its check returns true; a null camera hides the
        // icon.
        binding.adtIconImageView.visibility = if (camera?.shouldShowBlueByAdtIcon() == true) View.VISIBLE else View.GONE

        // Controls start hidden and appear through setControlsVisible or onActivityCreated.
        binding.seekBarLayout.visibility = View.GONE
        binding.playStopBtn.visibility = View.GONE
        binding.rewindBtn.visibility = View.GONE
        binding.forwardBtn.visibility = View.GONE
        binding.videoView.visibility = View.VISIBLE
        // Overrides the showClose argument, so large screens never show the close button.
        if (appStateManager.isLargeScreen) {
            binding.closeButton.visibility = View.GONE
        }

        // RTSP streams get no play, seek, rewind, forward or zoom handlers and keep the seek bar
        // unwired; each handler gets its own integer code.
        if (!isRtspUrl()) {
            binding.playStopBtn.setOnClickListener(NativeVideoPlayerClickListener(this, 3))
            binding.rewindBtn.setOnClickListener(NativeVideoPlayerClickListener(this, 4))
            binding.forwardBtn.setOnClickListener(NativeVideoPlayerClickListener(this, 5))
            binding.videoView.setZoomTouchListener(NativeVideoPlayerClickListener(this, 6))
            // A placeholder maximum until onDurationAvailable replaces it with the real length.
            binding.seekBar.max = 30
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // True only while the user drags, so progress updates coming from the player do
                // not reschedule the hide.
                var isTracking = false

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (isTracking) {
                        handler.removeCallbacks(hideControlsRunnable)
                        handler.postDelayed(hideControlsRunnable, 5000)
                    }
                }

                // Swipe-back is disabled while dragging and restored on release.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    isTracking = true
                    handler.removeCallbacks(hideControlsRunnable)
                    handler.postDelayed(hideControlsRunnable, 5000)
                    (activity as? SwipeBackActivity)?.apply {
                        swipeBackEnabled = false
                    }
                }

                // The seek fires only on release, at the bar's value on the duration scale, and
                // the loading overlay stays until a position update or onSeekFailed hides it.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    isTracking = false
                    binding.videoView.seekTo(seekBar.progress)
                    binding.videoViewProgressLinearLayout.visibility = View.VISIBLE

                    (activity as? SwipeBackActivity)?.apply {
                        swipeBackEnabled = true
                    }

                    isCompleted = false
                    updatePlayPauseButton()
                }
            })
        }

        // Mute button click listener
        binding.muteBtn.setOnClickListener(NativeVideoPlayerClickListener(this, 7))

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        BusProvider.instance.register(this)
    }

    /**
     * Playback stops and zoom resets whenever the fragment leaves the screen, if a play had been
     * requested.
     */
    override fun onStop() {
        super.onStop()
        if (binding.videoView.playRequested) {
            binding.videoView.resetZoom()
            binding.videoView.stop()
        }
        BusProvider.instance.unregister(this)
        // Passing null drops every queued runnable and message, including a pending
        // hideControlsRunnable.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The player stops even when detached, but the listener call and the stop event are skipped
     * then, because they need a host.
     */
    override fun stopPlayback() {
        if (binding.videoView.playRequested) {
            binding.videoView.stop()
        }

        if (!isAdded) {
            return
        }

        videoEventListener?.onVideoEvent(LiveVideoEvent.VIDEO_STOP)
        BusProvider.instance.post(VideoPlayStopEvent(videoUrl))
    }

    /**
     * Starts playback of the URL from the arguments and applies the audio state.
     */
    internal fun startPlayer() {
        // A SecurityException from disabling voice communication is logged and swallowed, so
        // playback still starts.
        try {
            LifeVideo.disableVoiceCommunication()
        } catch (e: SecurityException) {
            e.message.let {
                logE()
            }
        }

        LifeVideo.setSpeakerPhone(true)
        // The URL type and URL both come from the arguments; playVideo overwrites the URL key
        // before calling here.
        binding.videoView.play(LifeVideoUrl(arguments?.getSerializable("urlType") as LifeVideoUrlType?, videoUrl), null)

        val isLvr: Boolean = arguments?.getBoolean("audioEnabled") ?: false
        // Audio stays on only when requested and the known media has audio; on the first start
        // mediaInfo is still null, so the player is muted and, for non-RTSP, the mute button
        // hidden.
        if (isLvr && mediaInfo != null && mediaInfo!!.hasAudio) {
            if (!isRtspUrl()) binding.muteBtn.visibility = View.VISIBLE
            if (binding.videoView.isMuted) {
                binding.videoView.unmute()
                logD("starting with audio")
            }
        } else {
            if (!isRtspUrl()) binding.muteBtn.visibility = View.GONE
            if (!binding.videoView.isMuted) {
                binding.videoView.mute()
                logD("starting without audio")
            }
        }
    }

    /**
     * Showing always brings up the seek bar and main button, and adds rewind and forward only once
     * a play was requested or has begun; hiding removes all four. Each call loads fresh fade
     * animations.
     */
    fun setControlsVisible(visible: Boolean) {
        if (visible) {
            binding.seekBarLayout.visibility = View.VISIBLE
            binding.playStopBtn.visibility = View.VISIBLE
            // Showing checks the same two player flags as updatePlayPauseButton, so the two
            // methods agree on rewind and forward.
            if (binding.videoView.playRequested  || binding.videoView.playbackStarted) {
                binding.rewindBtn.visibility = View.VISIBLE
                binding.forwardBtn.visibility = View.VISIBLE

                binding.rewindBtn.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadein))
                binding.forwardBtn.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadein))
            }
            binding.seekBarLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadein))
            binding.playStopBtn.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadein))
        } else {
            binding.seekBarLayout.visibility = View.GONE
            binding.playStopBtn.visibility = View.GONE
            binding.rewindBtn.visibility = View.GONE
            binding.forwardBtn.visibility = View.GONE
            binding.seekBarLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadeout))
            binding.playStopBtn.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadeout))
            binding.rewindBtn.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadeout))
            binding.forwardBtn.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fadeout))
        }
    }

    /**
     * Toggles only the top bar; the download events below decide when.
     */
    private fun setDownloadOverlayVisible(visible: Boolean) {
        binding.topbarLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Both RTSP variants count, and an absent urlType counts as not RTSP.
     */
    private fun isRtspUrl(): Boolean {
        val lifeVideoUrlType: LifeVideoUrlType? = arguments?.getSerializable("urlType") as LifeVideoUrlType?
        return lifeVideoUrlType == LifeVideoUrlType.LIFE_VIDEO_URL_RTSP ||
                lifeVideoUrlType == LifeVideoUrlType.LIFE_VIDEO_URL_LVR_RTSP
    }

    /**
     * Read fresh from the arguments on each access, so a URL stored by playVideo is seen at once.
     */
    internal val videoUrl: String?
        get() = arguments?.getString("videoURL")

    /**
     * Stops the player whenever the view goes away, without checking playRequested as stopPlayback
     * does.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.videoView.stop()
    }

    /**
     * Acts only while resumed; the new URL is written into the arguments so that startPlayer and
     * videoUrl read it.
     */
    override fun playVideo(url: String) {
        if (resumed) {
            logD()
            arguments?.putString("videoURL", url)
            startPlayer()
            updatePlayPauseButton()
        }
    }

    // Method to update the mute button UI
    internal fun updateMuteButton() {
        // Icon and description reflect isMuted at the moment of the call, since nothing here
        // watches the mute state.
        val muteBtn = binding.muteBtn
        val videoPlayer = binding.videoView

        // Update the button icon and content description
        muteBtn.setImageResource(
            if (videoPlayer.isMuted) R.drawable.ic_muted else R.drawable.ic_unmuted
        )
        muteBtn.contentDescription = getString(
            if (videoPlayer.isMuted) R.string.audio_on_content_desc else R.string.audio_off_content_desc
        )
    }

    // Method to update the play/pause button UI
    internal fun updatePlayPauseButton() {
        val videoPlayer = binding.videoView
        // Shows pause while a play is requested or running and play otherwise; rewind and forward
        // appear only if the main button is already visible, and are hidden whenever the player is
        // idle.
        if (videoPlayer.playRequested || videoPlayer.playbackStarted) {
            binding.playStopBtn.setImageResource(R.drawable.camera_card_pause)
            binding.playStopBtn.contentDescription = getString(R.string.pause_button_content_desc)
            if (binding.playStopBtn.visibility == View.VISIBLE) {
                binding.rewindBtn.visibility = View.VISIBLE
                binding.forwardBtn.visibility = View.VISIBLE
            }
        } else {
            binding.playStopBtn.setImageResource(R.drawable.camera_card_play)
            binding.playStopBtn.contentDescription = getString(R.string.play_video_content_desc)
            binding.rewindBtn.visibility = View.GONE
            binding.forwardBtn.visibility = View.GONE
        }
    }

    /**
     * The top bar returns when a download finishes or fails, and stays hidden while one is
     * preparing or in progress.
     */
    @Subscribe
    fun onMediaDownloadCompletedEvent(event: MediaDownloadCompletedEvent) {
        setDownloadOverlayVisible(true)
    }

    @Subscribe
    fun onMediaDownloadFailedEvent(event: MediaDownloadFailedEvent) {
        setDownloadOverlayVisible(true)
    }

    @Subscribe
    fun onMediaDownloadPrepareEvent(event: MediaDownloadPrepareEvent) {
        setDownloadOverlayVisible(false)
    }

    @Subscribe
    fun onMediaDownloadProgressEvent(event: MediaDownloadProgressEvent) {
        setDownloadOverlayVisible(false)
    }

    companion object {

        /**
         * Returns early when detached, so late player callbacks never reach the binding without a
         * host.
         */
        fun updateTimeLabels(fragment: NativeVideoPlayerFragment) {
            if (fragment.activity == null || !fragment.isAdded) {
                return // Fragment is not attached to a host, do nothing
            }

            fragment.binding.videoProgressTimeTextView.text = formatTime(fragment.binding.seekBar.progress)
            fragment.binding.videoDurationTimeTextView.text = formatTime(fragment.duration)
        }

        /**
         * Integer division drops partial seconds and minutes are not capped: 125000 ms gives 02:05
         * and 3725000 ms gives 62:05.
         */
        private fun formatTime(timeMs: Int): String {
            val totalSeconds = timeMs / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return String.format("%02d:%02d", minutes, seconds)
        }

        /**
         * Every key written here is read back elsewhere by the same literal string, so a renamed
         * key must change on both sides.
         */
        fun newInstance(lifeVideoUrlType: LifeVideoUrlType,
                        videoUrl: String?,
                        audioEnabled: Boolean,
                        showClose: Boolean,
                        showActionButtons: Boolean,
                        autoPlay: Boolean,
                        cameraId: Long,
                        manifestId: String?,
                        ratioX: Float,
                        ratioY: Float
        ): NativeVideoPlayerFragment {

            val fragment = NativeVideoPlayerFragment()
            // Bundle(0) only sets the initial capacity, and the bundle grows as the puts run.
            fragment.arguments = Bundle(0)
            fragment.arguments?.putSerializable("urlType", lifeVideoUrlType)
            fragment.arguments?.putBoolean("audioEnabled", audioEnabled)
            fragment.arguments?.putString("videoURL", videoUrl)
            fragment.arguments?.putBoolean("showClose", showClose)
            fragment.arguments?.putBoolean("showActionButtons", showActionButtons)
            fragment.arguments?.putBoolean("autoPlay", autoPlay)
            fragment.arguments?.putLong("cameraId", cameraId)
            fragment.arguments?.putString("manifestId", manifestId)
            fragment.arguments?.putFloat("aspectX", ratioX)
            fragment.arguments?.putFloat("aspectY", ratioY)

            // Retention is set here and again in onActivityCreated.
            fragment.retainInstance = true
            return fragment
        }
    }
}

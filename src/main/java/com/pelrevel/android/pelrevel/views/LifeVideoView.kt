/*
 * Shows a video stream from a LifeVideoPlayer on a TextureView, sizes itself to an aspect ratio,
 * and turns the player's status callbacks into LifeVideoStatusListener events. play() creates the
 * player once, with a fresh id, and attaches a Surface if the texture already exists; otherwise
 * onSurfaceTextureAvailable attaches it later and starts playback if play was requested. Player
 * callbacks are filtered by player id and posted to this view's handler. There they update the
 * shared flags playRequested, playbackStarted, interrupted, retryCount and released, and drive the
 * per-second live timer and the network-down timeout. stop() clears these, and release() closes
 * the player for good.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.os.Handler
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.interfaces.LifeVideoStatusListener
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R
import com.pelrevel.video.lifeplayer.LifeAudioRecorder
import com.pelrevel.video.lifeplayer.LifeVideo
import com.pelrevel.video.lifeplayer.LifeVideoFeedback
import com.pelrevel.video.lifeplayer.LifeVideoPlayer
import com.pelrevel.video.lifeplayer.LifeVideoStatus
import com.pelrevel.video.lifeplayer.LifeVideoStatusCode
import com.pelrevel.video.lifeplayer.LifeVideoUrl
import kotlin.math.roundToInt

class LifeVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs), TextureView.SurfaceTextureListener, LifeVideoFeedback {
    // Video Aspect Ratio
    var aspectX = 16f
        set(value) {
            // Only request a layout once the view has been measured; before that, the next
            // onMeasure reads the new ratio anyway.
            if (field != value) {
                field = value
                if (measuredWidth > 0) {
                    requestLayout()
                }
            }
        }
    var aspectY = 9f
        set(value) {
            if (field != value) {
                field = value
                if (measuredWidth > 0) {
                    requestLayout()
                }
            }
        }
    /**
     * Handler() binds to the looper of the thread that builds the view, so the status handling and
     * both timers run on that one thread.
     */
    private val handler = Handler()
    private var surface: Surface? = null
    var player: LifeVideoPlayer? = null
    /**
     * Set from the global counter in play(); callbacks carrying any other id come from an older
     * player and are ignored.
     */
    private var playerId = 0
    var playRequested = false
    // Gives up on playback when the network stays down for too long
    private val networkTimeoutTask = Runnable {
        stop()
        // stop() runs first, so playRequested is false by the time the listener hears onResign and
        // later status events are dropped.
        statusListener?.onResign()
    }
    private var retryCount = 0
    var playbackStarted = false
    val isPlaybackStarted get() = playbackStarted
    private var interrupted = false
    private var released = false
    private var liveStartMillis: Long = 0

    /**
     * Reports milliseconds since liveStartMillis to the listener and reposts itself every 1000 ms
     * until stop() removes it.
     */
    private val liveTimeTracker = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            val duration = now - liveStartMillis
            statusListener?.onLiveProgressUpdated(duration)
            Logging.LOG_LEVEL
            handler.postDelayed(this, 1000)
        }

    }
    /**
     * With no player, the view reports itself as muted.
     */
    val isMuted: Boolean
        get() = player?.muted() ?: true

    private val matrix: Matrix

    init {
        surfaceTextureListener = this
        isFocusable = true
        matrix = getMatrix()
        contentDescription = resources.getString(R.string.tap_to_control_camera)
    }

    /**
     * Any earlier Surface is released before a new one is wrapped, and the player is resumed only
     * if play() had been called before the texture was ready.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        Logging.LOG_LEVEL
        releaseSurface()
        this.surface = Surface(surfaceTexture)
        player?.setSurface(this.surface)
        if (this.playRequested) {
            player?.play()
        }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        Logging.LOG_LEVEL
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself; only our Surface
     * wrapper needs releasing here.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        Logging.LOG_LEVEL
        releaseSurface()
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    /**
     * released is set before the player is closed, so status runnables that are still queued
     * return at once instead of reaching the listener.
     */
    fun release() {
        Logging.LOG_LEVEL
        stop()
        released = true
        player?.close()
        player = null
        releaseSurface()
    }

    /**
     * The player is detached before the Surface is released, so it no longer holds a Surface that
     * is being torn down.
     */
    fun releaseSurface() {
        player?.setSurface(null)
        Logging.LOG_LEVEL
        this.surface?.release()
        this.surface = null
    }

    fun seekTo(millis: Int) {
        player?.let {
            Logging.LOG_LEVEL
            it.seek(millis)
        } ?: run {
            Logging.LOG_LEVEL
        }
    }

    /**
     * May be called off the main thread; the id check is done here, and everything else is posted
     * to the handler.
     */
    override fun lifeVideoStatusListener(playerId: Int, lifeVideoPlayStatus: LifeVideoStatus) {
        if (this.playerId != playerId)
            return
        Logging.LOG_LEVEL
        handler.post(object : Runnable {
            override fun run() {
                // Events queued before release() are dropped after it.
                if (released) {
                    return
                }
                when (lifeVideoPlayStatus.getCode()) {
                    LifeVideoStatusCode.LIFE_VIDEO_PLAYING -> {
                        // Most codes are ignored unless playback is requested; position,
                        // seek-failure and duration updates pass through regardless.
                        if (playRequested) {
                            Logging.LOG_LEVEL
                            interrupted = false
                            retryCount = 0
                            // The live timer starts only on the first PLAYING after a play or
                            // stop, so repeated PLAYING events do not reset the elapsed time.
                            if (!playbackStarted) {
                                liveStartMillis = System.currentTimeMillis()
                                handler.removeCallbacks(liveTimeTracker)
                                handler.postDelayed(liveTimeTracker, 1000)
                            }
                            playbackStarted = true
                            handler.removeCallbacks(networkTimeoutTask)
                            statusListener?.onPlayStarted()
                        }
                    }
                    LifeVideoStatusCode.LIFE_VIDEO_PLAYING_NETWORK_UP -> {
                        if (playRequested) {
                            Logging.LOG_LEVEL
                            retryCount = 0
                            statusListener?.onNetworkUp()
                            handler.removeCallbacks(networkTimeoutTask)
                        }
                    }
                    LifeVideoStatusCode.LIFE_VIDEO_PLAYING_NETWORK_DOWN -> {
                        if (playRequested) {
                            Logging.LOG_LEVEL
                            statusListener?.onNetworkDown()
                            handler.removeCallbacks(networkTimeoutTask)
                            // Each network-down event restarts a 95000 ms (95 s) countdown;
                            // NETWORK_UP or PLAYING cancels it, and otherwise networkTimeoutTask
                            // stops playback and resigns.
                            handler.postDelayed(networkTimeoutTask, 95000)
                        }
                    }
                    LifeVideoStatusCode.LIFE_VIDEO_PLAY_FINISHED -> {
                        if (playRequested) {
                            stop()
                            statusListener?.onCompleted()
                        }
                    }
                    LifeVideoStatusCode.LIFE_VIDEO_PLAY_POSITION -> {
                        statusListener?.onPositionChanged(lifeVideoPlayStatus.value)
                    }
                    LifeVideoStatusCode.LIFE_VIDEO_CANNOT_SEEK -> {
                        statusListener?.onSeekFailed()
                    }
                    LifeVideoStatusCode.LIFE_VIDEO_PLAY_DURATION -> {
                        statusListener?.onDurationAvailable(lifeVideoPlayStatus.value)
                    }
                    LifeVideoStatusCode.LIFE_VIDEO_CANNOT_PLAY -> {
                        if (playRequested) {
                            // The first failure asks the listener to retry (retryCount 1); a
                            // second failure before any PLAYING or NETWORK_UP resets the count
                            // (retryCount 2) stops playback and reports resign or error.
                            if (++retryCount > 1) {
                                Logging.LOG_LEVEL
                                stop()
                                if (interrupted) {
                                    statusListener?.onResign()
                                } else {
                                    statusListener?.onError(lifeVideoPlayStatus.summary)
                                }
                            } else {
                                Logging.LOG_LEVEL
                                statusListener?.onRetryRequested()
                            }
                        }
                    }
                    LifeVideoStatusCode.LIFE_VIDEO_PLAY_STOPPED_NETWORK_DOWN -> {
                        if (playRequested) {
                            // Since interrupted is set just above, running out of retries here
                            // always ends in onResign, never onError.
                            interrupted = true
                        }
                        if (playRequested) {
                            if (++retryCount > 1) {
                                Logging.LOG_LEVEL
                                stop()
                                if (interrupted) {
                                    statusListener?.onResign()
                                } else {
                                    statusListener?.onError(lifeVideoPlayStatus.summary)
                                }
                            } else {
                                Logging.LOG_LEVEL
                                statusListener?.onRetryRequested()
                            }
                        }
                    }
                    else ->
                        Logging.LOG_LEVEL
                }
            }
        })
    }

    override fun mediaInfoListener(playerId: Int, what: Int, flag: Boolean, extra1: Int, extra2: Int, extra3: Int) {
        if (this.playerId != playerId)
            return
        handler.post(MediaInfoRunnable(this, what, flag, extra1, extra2, extra3))
    }

    fun mute() {
        player?.mute() ?: run {
            Logging.LOG_LEVEL
        }
    }

    /**
     * An existing player is reused and only gets the new URL. A new player is built only after
     * release() has cleared the old one.
     */
    fun play(url: LifeVideoUrl?, audioRecorder: LifeAudioRecorder?) {
        if (player == null) {
            // The counter is shared by all instances, so each new player gets an id no earlier
            // player in the process had.
            playerId = ++playerIdCounter
            player =
                com.pelrevel.video.lifeplayer.LifeVideoPlayer(
                    this,
                    playerId,
                    surface,
                    url,
                    audioRecorder
                )
            Logging.LOG_LEVEL
        } else {
            Logging.LOG_LEVEL
        }
        player?.setUrl(url)
        audioRecorder?.let {
            player?.setAssociatedRecorder(it)
        }
        // If the texture became available before a player existed, onSurfaceTextureAvailable had
        // no player to attach it to, so it is attached here.
        if (surface == null && isAvailable) {
            surface = Surface(surfaceTexture)
            player?.setSurface(surface)
        }
        released = false
        playRequested = true
        player?.play()
    }

    fun setAssociatedRecorder(associatedRecorder: LifeAudioRecorder?) {
        player?.run {
            setAssociatedRecorder(associatedRecorder)
        } ?: run {
            Logging.LOG_LEVEL
        }
    }

    fun setLifeVideoStatusListener(lifeVideoStatusListener: LifeVideoStatusListener?) {
        statusListener = lifeVideoStatusListener
    }

    var statusListener: LifeVideoStatusListener? = null

    /**
     * Each matrix the zoom/pan listener reports is applied as the texture transform and redrawn;
     * the listener is kept in zoomPanListener for resetZoom.
     */
    fun setZoomTouchListener(onClickListener: OnClickListener?) {
        val matrixChangeListener = object : ZoomPanOnTouchListener.MatrixChangeListener {
            override fun onChange(matrix: Matrix?) {
                setTransform(matrix)
                invalidate()
            }
        }
        setOnTouchListener(ZoomPanOnTouchListener(context, onClickListener, matrixChangeListener).also { zoomPanListener = it })
    }

    /**
     * The zoom/pan listener installed by setZoomTouchListener, kept so that resetZoom can clear it.
     */
    private var zoomPanListener: ZoomPanOnTouchListener? = null

    /**
     * Drops any pinch zoom or pan: the listener starts again from 1x and the texture goes back to
     * its identity transform.
     */
    fun resetZoom() {
        zoomPanListener?.let {
            it.matrix.reset()
            it.scale = 1f
        }
        setTransform(null)
        invalidate()
    }

    /**
     * Does nothing unless play was requested, so calling it twice or before play is harmless; it
     * also cancels the live timer and network timeout.
     */
    fun stop() {
        if (playRequested) {
            Logging.LOG_LEVEL
            player?.stop()
            playRequested = false
            playbackStarted = false
            handler.removeCallbacks(liveTimeTracker)
            handler.removeCallbacks(networkTimeoutTask)
        }
    }

    fun unmute() {
        player?.unmute() ?: run {
            Logging.LOG_LEVEL
        }
    }

    /**
     * Fits the largest box of ratio aspectX:aspectY inside the given sizes, for example 1080x1920
     * at 16:9: 1080 < 1920*16/9, so the height becomes 1080*9/16 = 607.5, rounded to 608.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (maxWidth < maxHeight * aspectX / aspectY) {
            setMeasuredDimension(maxWidth, (maxWidth * aspectY / aspectX).roundToInt())
        } else {
            setMeasuredDimension((maxHeight * aspectX / aspectY).roundToInt(), maxHeight)
        }
    }

    companion object {
        var playerIdCounter = 0

        /**
         * Runs once, when the class is first used, so the native library is loaded and configured
         * before any player is built; its log output goes through Logging.d.
         */
        init {
            LifeVideo.loadLibrary(PelreVelApplication.instance)
            LifeVideo.setStartTimeout(60)
            LifeVideo.setInactivityTimeout(60)
            LifeVideo.setLogger { level, message -> Logging.d(level, message) }
        }
    }
}

/*
 * Embeds a video player: a MediaPlayer draws onto a TextureView, with a play/stop button, a seek
 * bar, a delayed buffering spinner and a fullscreen mode that moves this view into a Dialog. The
 * init block inflates the layout, routes touches and clicks to listener objects, and registers
 * this class for every player and seek bar callback. The `playing` flag decides whether onPrepared
 * starts playback, keeps the 500 ms position tracking alive, and decides whether hideControls
 * hides the play button. A non-empty preparedUrl marks the player as prepared and gates the stop,
 * pause and seek calls. All timed UI work goes through one Handler, which completion, error and
 * release clear; once `released` is set, onError and onPrepared stop early.
 */
package com.pelrevel.android.pelrevel.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import com.pelrevel.android.pelrevel.cards.absviews.DialogCancelListener
import com.pelrevel.android.pelrevel.cards.absviews.DialogDismissCleanupListener
import com.pelrevel.android.pelrevel.cards.absviews.TouchListener
import com.pelrevel.android.pelrevel.extensions.emptyIfBlank
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

class NativeVideoPlayerView @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null)
    : FrameLayout(context, attrs),
        MediaController.MediaPlayerControl,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * These helpers take the view as a parameter and reach into its private members, such as
     * handler, activity and the fullscreen state.
     */
    companion object {
        private val logTag = NativeVideoPlayerView::class.java.simpleName

        /**
         * Entering fullscreen on a non-large screen locks sensor landscape, hides the system UI,
         * detaches the view and makes it a dialog's content. Leaving dismisses the dialog, and
         * forces portrait only if the phone is currently landscape; re-adding the view to
         * originalParent is done by exitFullscreen, not here.
         */
        fun toggleFullscreen(videoPlayerView : NativeVideoPlayerView) {

            val handler = videoPlayerView.handler
            val hideControlsRunnable = videoPlayerView.hideControlsRunnable

            // Make sure Video player hides controls in 5 seconds
            handler.removeCallbacks(hideControlsRunnable)
            handler.postDelayed(hideControlsRunnable, 5000)


            if (videoPlayerView.fullscreen) {
                videoPlayerView.fullscreen = false
                if (!ApplicationStateManager.sharedInstance.isLargeScreen && videoPlayerView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    videoPlayerView.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }

                videoPlayerView.fullscreenDialog?.dismiss()

                videoPlayerView.fullscreenDialog = null

            } else {
                videoPlayerView.fullscreen = true

                if (!ApplicationStateManager.sharedInstance.isLargeScreen) {
                    videoPlayerView.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }

                // A leftover dialog while `fullscreen` was false is only logged; the view stays
                // where it is.
                if (videoPlayerView.fullscreenDialog == null) {
                    ViewUtils.hideSystemUi(videoPlayerView.activity)
                    // Remove the videoview from parent
                    videoPlayerView.originalParent = videoPlayerView.parent as ViewGroup?
                    videoPlayerView.originalParent?.removeView(videoPlayerView)
                    // The view was detached just above because a View may have only one parent;
                    // setContentView would throw otherwise.
                    val dialog = Dialog(videoPlayerView.context, R.style.NoTitleBar)
                    dialog.setContentView(videoPlayerView)
                    dialog.setOnCancelListener(DialogCancelListener(videoPlayerView, 3))
                    dialog.setOnDismissListener(DialogDismissCleanupListener(videoPlayerView, 2))
                    videoPlayerView.fullscreenDialog = dialog

                    videoPlayerView.expandBtn.setImageResource(R.drawable.ic_minimize)

                    if (!ApplicationStateManager.sharedInstance.isLargeScreen) {
                        (videoPlayerView.context as (Activity)).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    }

                    videoPlayerView.fullscreenDialog?.show()
                } else {
                    Logging.e(logTag, "Unable to show full screen player")
                }
            }
        }

        /**
         * The seek bar is always hidden, but the play/stop button only while playing, so a paused
         * or finished video keeps its play button visible.
         */
        fun hideControls(videoPlayerView : NativeVideoPlayerView) {
            // Hide the seek bar, and the play/stop button while playing
            videoPlayerView.seekBarLayout.visibility = View.GONE

            if (videoPlayerView.playing) {
                videoPlayerView.playStopBtn.visibility = View.GONE
                videoPlayerView.playStopBtn.startAnimation(AnimationUtils.loadAnimation(videoPlayerView.activity, R.anim.fadeout))
            }

            videoPlayerView.seekBarLayout.startAnimation(AnimationUtils.loadAnimation(videoPlayerView.activity, R.anim.fadeout))
        }
    }

    /**
     * One MediaPlayer per view, created with it; after release() it cannot be reused.
     */
    val mediaPlayer = MediaPlayer()
    lateinit var videoView : TextureView
    lateinit var progressBar : View
    lateinit var expandBtn : ImageView
    lateinit var videoViewWrapper : ViewGroup
    lateinit var playStopBtn : ImageView
    lateinit var seekBarLayout : View
    lateinit var seekBar : AppCompatSeekBar
    lateinit var previewImageView : ImageView

    /**
     * Requires the view's context to be an AppCompatActivity; the cast throws otherwise.
     */
    private val activity : AppCompatActivity get() = this.context as AppCompatActivity

    private var fullscreenDialog: Dialog? = null

    var sourceUrl = ""
    /**
     * Copied from sourceUrl in onPrepared and set to null by release and onError; while it is
     * non-empty, stop, pause and seek calls on the player are allowed.
     */
    var preparedUrl : String? = ""
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so every
     * posted runnable runs on that thread.
     */
    private val handler = Handler()
    // the handler that posts hideControlsRunnable
    val controlsHandler: Handler get() = handler

    private var surface: Surface? = null

    private var fullscreen = false
    private var originalParent: ViewGroup? = null
    /**
     * onPrepared starts playback only if this is already true; pause, completion, error and
     * release set it to false.
     */
    var playing = false
    /**
     * True from the start of a drag until onSeekComplete runs while playing; meanwhile the
     * tracking runnable leaves the thumb alone.
     */
    private var seeking = false
    var released = false
    /**
     * Milliseconds, taken only from user drags; applied on drag end and again in every onPrepared,
     * so a re-prepared video resumes there (0 if never dragged).
     */
    private var seekPosition = 0
    val hideControlsRunnable = Runnable { hideControls(this) }
    /**
     * Re-posts itself every 500 ms and stops by itself once `playing` is false. It also refreshes
     * max on each tick, because onPrepared sets max only when the duration is positive.
     */
    val positionTrackingRunnable = object: Runnable {
        override fun run() {
            if (playing) {
                if (!seeking) {
                    seekBar.max = mediaPlayer.duration
                    seekBar.progress = mediaPlayer.currentPosition
                }

                handler.postDelayed(this, 500)
            }
        }
    }
    /**
     * Posted 500 ms after buffering starts, so a stall shorter than that never shows the spinner;
     * it is cancelled on buffering end, completion and error.
     */
    private val showProgressRunnable = Runnable { progressBar.visibility = View.VISIBLE }

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false so the children can be looked up before addView
        // attaches them.
        val view = inflater.inflate(R.layout.view_native_video_player, this@NativeVideoPlayerView, false) as FrameLayout
        // Every child of the layout is required
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        videoView = requireChild(R.id.videoView)
        progressBar = requireChild(R.id.progressBar)
        expandBtn = requireChild(R.id.expandBtn)
        videoViewWrapper = requireChild(R.id.videoViewWrapper)
        playStopBtn = requireChild(R.id.playStopBtn)
        seekBarLayout = requireChild(R.id.seekBarLayout)
        seekBar = requireChild(R.id.seekBar)
        previewImageView = requireChild(R.id.previewImageView)

        addView(view)

        videoView.setOnTouchListener(TouchListener(this, 6))
        playStopBtn.setOnClickListener(VideoPlayerClickListener(this, 0))
        expandBtn.setOnClickListener(VideoPlayerClickListener(this, 1))

        mediaPlayer.setOnPreparedListener(this)
        mediaPlayer.setOnErrorListener(this)
        mediaPlayer.setOnCompletionListener(this)
        mediaPlayer.setOnSeekCompleteListener(this)
        mediaPlayer.setOnInfoListener(this)
        videoView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                try {
                    // Each new texture, such as after the TextureView is re-attached, gets a fresh
                    // Surface; the old one is released first so it does not linger.
                    this@NativeVideoPlayerView.surface?.release()
                    this@NativeVideoPlayerView.surface = null
                    this@NativeVideoPlayerView.surface = Surface(surface)
                    mediaPlayer.setSurface(this@NativeVideoPlayerView.surface)
                } catch (e : java.lang.Exception) {
                    Logging.e(logTag, e.toString())
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

            // Returning true leaves releasing the SurfaceTexture to TextureView.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return true
            }
        }

        seekBar.setOnSeekBarChangeListener(this)
    }

    /**
     * The flags are set and the handler is cleared first, so callbacks firing during teardown see
     * `released` and no runnable touches the dead player. stop() is called only when prepared,
     * since stopping an unprepared player is an invalid state.
     */
    fun release() {
        this.released = true
        this.playing = false
        this.handler.removeCallbacksAndMessages(null)
        if (StringUtils.isNotEmpty(this.preparedUrl)) {
            this.preparedUrl = null
            mediaPlayer.stop()
        }
        mediaPlayer.release()

        surface?.release()
        surface = null
    }

    /*
     *  MediaController methods
     */
    override fun canPause(): Boolean {
        // All three capabilities are reported as always available.
        return true
    }

    override fun canSeekBackward(): Boolean {
        return true
    }

    override fun canSeekForward(): Boolean {
        return true
    }


    /*
     * Fullscreen handling
     */
    fun exitFullscreen() {

        this.fullscreenDialog?.dismiss()
        this.fullscreenDialog = null

        ViewUtils.showSystemUi(this.activity)

        // The view must leave the dialog's container before addView, or adding it to
        // originalParent throws.
        this.parent?.let { (it as ViewGroup).removeView(this) }

        this.originalParent?.addView(this)


        if (!ApplicationStateManager.sharedInstance.isLargeScreen) {
            this.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        this.expandBtn.setImageResource(R.drawable.ic_expand)
    }


    /**
     * The icon follows the `playing` flag, not mediaPlayer.isPlaying, so it shows stop even while
     * a drag has paused the player.
     */
    fun updatePlayStopIcon() {
        if (playing) {
            playStopBtn.setImageResource(R.drawable.ic_stop)
        } else {
            playStopBtn.setImageResource(R.drawable.ic_play)
        }
    }


    override fun getAudioSessionId(): Int {
        return mediaPlayer.audioSessionId
    }

    override fun getBufferPercentage(): Int {
        // Buffering is not tracked; the reported percentage is always 0.
        return 0
    }

    override fun getCurrentPosition(): Int {
        return mediaPlayer.currentPosition
    }

    override fun getDuration(): Int {
        return mediaPlayer.duration
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer.isPlaying
    }

    /**
     * Called when the player has completed playing the video
     * @param mp
     */
    override fun onCompletion(mp : MediaPlayer) {
        this.playing = false
        this.handler.removeCallbacks(this.positionTrackingRunnable)
        this.handler.removeCallbacks(this.hideControlsRunnable)
        this.handler.removeCallbacks(this.showProgressRunnable)


        updatePlayStopIcon()
        this.seekBarLayout.visibility = View.VISIBLE
        this.playStopBtn.visibility = View.VISIBLE
    }


    /**
     * Called when there was an error trying to play the video
     * @param mp
     * @param what
     * @param extra
     */
    override fun onError(mp : MediaPlayer, what : Int, extra : Int): Boolean {
        Logging.e(logTag, mp.toString())
        this.playing = false

        if (this.released) {
            return true
        }

        mp.reset()

        updatePlayStopIcon()
        this.handler.removeCallbacks(this.positionTrackingRunnable)
        this.handler.removeCallbacks(this.hideControlsRunnable)
        this.handler.removeCallbacks(this.showProgressRunnable)
        this.seekBarLayout.visibility = View.VISIBLE
        this.playStopBtn.visibility = View.VISIBLE
        this.preparedUrl = null

        return false
    }


    /**
     * Called when the system indicates information at runtime such as video buffer state
     * @param mp
     * @param what
     * @param extra
     * @return
     */
    override fun onInfo(mp : MediaPlayer, what : Int, extra : Int): Boolean {
        // For example, buffering that ends 300 ms after it starts cancels the spinner before it
        // shows; returning false leaves the info unconsumed.
        when(what) {
            //Show loading/buffering message
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                this.handler.postDelayed(this.showProgressRunnable, 500)
            }

            //Hide loading/buffering message
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                this.handler.removeCallbacks(this.showProgressRunnable)
                this.progressBar.visibility = View.GONE
            }

        }

        return false
    }

    /**
     * Called after the video has been prepared to start playing
     * @param mp
     */
    override fun onPrepared(mp : MediaPlayer) {
        // preparedUrl is recorded even when not playing, so seeking works on a prepared but
        // unstarted video.
        this.preparedUrl = this.sourceUrl
        if (this.playing) {
            if (!this.released) {
                if (mp.duration > 0) {
                    this.seekBar.max = mp.duration
                }

                mediaPlayer.start()
                playing = true
                // If the user dragged to 30000 before preparation finished, playback starts and
                // jumps there; the seek then ends in onSeekComplete, which calls start() again.
                seekTo(seekPosition)
                progressBar.visibility = View.GONE
                this.handler.postDelayed(positionTrackingRunnable, 500)
                this.previewImageView.visibility = View.GONE

            } else {
                // Preparation that finishes after the view was released tears the player down
                // again.
                this.release()
            }
        }
    }

    //SeekBar.OnSeekBarChangeListener
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // The tracking runnable's own updates arrive with fromUser false, so they never overwrite
        // seekPosition.
        if (fromUser) {
            seekPosition = progress

            this.handler.removeCallbacks(this.hideControlsRunnable)

            // Make sure Video player hides controls in 5 seconds
            this.handler.postDelayed(this.hideControlsRunnable, 5000)
        }
    }

    /**
     * Resumes the playback paused by onStartTrackingTouch, but only while `playing`; `seeking` is
     * cleared on that path alone.
     */
    override fun onSeekComplete(mp: MediaPlayer) {
        Logging.e(logTag, "onSeekComplete")
        if (this.playing) {
            this.seeking = false
            if (StringUtils.isNotEmpty(this.preparedUrl)) {
                try {
                    mediaPlayer.start()
                } catch (e: java.lang.Exception) {
                    Logging.e(logTag, e.toString())
                }
            }
        }
    }

    /**
     * Pauses a prepared player so frames do not advance under the drag; the pause is wrapped
     * because player state errors throw.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        Logging.e(logTag, "onStartTrackingTouch")
        this.seeking = true

        if (StringUtils.isNotEmpty(this.preparedUrl)) {
            try {
                if (mediaPlayer.isPlaying) {
                    this.mediaPlayer.pause()
                }
            } catch (e: java.lang.Exception) {
                Logging.e(logTag, e.toString())
            }
        }


        this.handler.removeCallbacks(this.hideControlsRunnable)
        // Make sure Video player hides controls in 5 seconds
        this.handler.postDelayed(this.hideControlsRunnable, 5000)
    }

    /**
     * Jumps to the dragged position; playback resumes in onSeekComplete.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        Logging.e(logTag, "onStopTrackingTouch")
        if (StringUtils.isNotEmpty(this.preparedUrl)) {
            try {
                mediaPlayer.seekTo(seekPosition)
            } catch (e: java.lang.Exception) {
                Logging.e(logTag, e.toString())
            }
        }

        this.handler.removeCallbacks(this.hideControlsRunnable)
        // Make sure Video player hides controls in 5 seconds
        this.handler.postDelayed(this.hideControlsRunnable, 5000)
    }


    /**
     * Position tracking ends on its next tick because `playing` is now false.
     */
    override fun pause() {
        mediaPlayer.pause()

        progressBar.visibility = View.GONE
        playing = false

        updatePlayStopIcon()
    }


    /**
     * Unlike the drag handlers, this seeks without checking preparedUrl.
     */
    override fun seekTo(pos: Int) {
        mediaPlayer.seekTo(pos)
    }

    fun setPreviewDrawable(resId : Int) {
        this.previewImageView.setImageResource(resId)
    }

    fun setUrl(url: String?) {
        // Only stores the address; blank input becomes empty, and preparedUrl changes only on the
        // next onPrepared.
        this.sourceUrl = url.emptyIfBlank()
    }

    override fun start() {
        mediaPlayer.start()
    }
}

/*
 * Lets the user place and resize motion-detection windows for a doorbell camera over its live
 * video or latest snapshot. On start it registers on the event bus, loads the camera's windows
 * into the zone selector, then asks for a live stream URL. The push event carrying that URL starts
 * playback. Dragging a zone edits the in-memory camera, and a successful motion-windows result
 * saves it and reloads the zones. A Handler runs delayed snapshot refreshes and stream retries,
 * and onStop clears it together with the bus registration and progress dialog.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.dagger.services.CameraManager
import com.pelrevel.android.pelrevel.databinding.FragmentSetMotionWindowBinding
import com.pelrevel.android.pelrevel.events.MediaContentUpdatedEvent
import com.pelrevel.android.pelrevel.events.MotionWindowsRequestResultEvent
import com.pelrevel.android.pelrevel.events.push.CameraGetLiveUrlPushEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.fragments.Rules.RuleFragmentClickListener
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.interfaces.LifeVideoStatusListener
import com.pelrevel.android.pelrevel.interfaces.ViewSizeChangeListener
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.MediaType
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BitmapUtils
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.ZoneSelectorView
import com.pelrevel.video.lifeplayer.LifeVideoUrl
import com.pelrevel.video.lifeplayer.LifeVideoUrlType

import javax.inject.Inject

import kotlin.math.roundToInt

import retrofit.client.Response

class AddDoorbellSetMotionWindowFragment : AddDoorbellFragment(), ZoneSelectorView.PositionChangeListener, LifeVideoStatusListener {
    private val binding: FragmentSetMotionWindowBinding by lifecycleViewBinding {
        FragmentSetMotionWindowBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var cameraManager: CameraManager

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    var camera: Camera? = null
    private var retryCount = 0
    var progressDialog: BlueProgressDialog? = null

    @Inject
    lateinit var mediaProvider: MediaProvider

    @Inject
    lateinit var restHelper: RestHelper

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private val handler = Handler()
    /**
     * A single shared refresh runnable, so the size listener can cancel a pending post before
     * posting it again.
     */
    private val updateRunnable = SetMotionWindowRunnable(this)
    /**
     * Each requestLvrUrl call overwrites this, so only the newest request's push event starts
     * playback.
     */
    private var requestId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must run first, because the injected fields are used here and in the bus
        // handlers registered in onStart.
        PelreVelApplication.appComponent.inject(this)

        binding.zoneSelectorView.setPositionChangeListener(this)
        binding.videoView.setLifeVideoStatusListener(this)

        binding.snapshotView.viewSizeChangeListener = (object : ViewSizeChangeListener {
            override fun onViewSizeChanged(width: Int, height: Int) {
                // Debounce: every size change cancels the pending refresh and posts a new one 100
                // ms later. A burst of layout passes therefore decodes once, after updateSnapshot
                // can see a non-zero width.
                if (isVisible && width > 0 && height > 0) {
                    handler.removeCallbacks(updateRunnable)
                    handler.postDelayed(updateRunnable, 100L)
                }
            }
        })

        binding.saveBtn.setOnClickListener(RuleFragmentClickListener(15, this))
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.release()
    }

    override fun onStop() {
        super.onStop()
        BusProvider.instance.unregister(this)
        binding.videoView.stop()

        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        progressDialog = null

        // The null token removes every pending post, including stream retries and snapshot
        // refreshes, so none of them runs after stop.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        BusProvider.instance.register(this)
        // Order matters: refreshMotionWindows loads camera from the provider, and requestLvrUrl
        // does nothing while camera is null.
        refreshMotionWindows()
        requestLvrUrl()
    }

    private fun requestLvrUrl() {
        camera?.let { camera ->
            binding.snapshotView.setAspectX(camera.aspectX)
            binding.snapshotView.setAspectY(camera.aspectY)
            binding.videoView.aspectX = camera.aspectX
            binding.videoView.aspectY = camera.aspectY

            this.camera?.let { camera2 ->
                requestId = cameraManager.requestLiveUrl(camera2, object : RestRequest.RequestResult<Response> {
                    override fun onFail(errorCode: Int, errorMessage: String) {

                    }

                    override fun onSuccess(response: Response) {

                    }
                })
            }
        }
    }

    @Subscribe
    fun onCameraGetLiveUrlPushEvent(event: CameraGetLiveUrlPushEvent) {
        // Push events for other or older requests are ignored.
        if (event.response.requestId == requestId) {
            val livestreamUrl = LifeVideoUrl(LifeVideoUrlType.LIFE_VIDEO_URL_LVR_RTSP, event.response.url)
            binding.videoView.play(LifeVideoUrl(LifeVideoUrlType.LIFE_VIDEO_URL_LVR_RTSP, livestreamUrl.url), null)
        }
    }

    @Subscribe
    fun onMediaContentUpdatedEvent(event: MediaContentUpdatedEvent) {
        if (event.cameraId == cameraId) {
            updateSnapshot()
        }
    }

    fun updateSnapshot() {
        val latestMediaData = mediaProvider.getLatestMediaData(cameraId)
        var bitmap: Bitmap? = null

        if (binding.snapshotView.width > 0) {
            val targetWidth = binding.snapshotView.width

            try {
                // Target height is width * aspectY / aspectX. For example, a width of 640 with
                // aspect 16:9 gives 640 * 9 / 16 = 360. For video clips the image URI is requested
                // with true.
                bitmap = BitmapUtils.decodeBitmapFromUri(PelreVelApplication.getInstance(), latestMediaData?.getImageUri(latestMediaData.mediaType == MediaType.VIDEO_CLIP), targetWidth, ((targetWidth.toFloat() * (camera?.aspectY ?: 0f)) / (camera?.aspectX ?: 0f)).roundToInt())
                if (bitmap == null) {
                    latestMediaData?.cameraId ?: ""
                    latestMediaData?.manifestId ?: ""

                    // No local snapshot yet, ask for the media to be downloaded
                    latestMediaData?.let {
                        // The download finishing is expected to arrive as
                        // MediaContentUpdatedEvent, which calls this method again.
                        mediaProvider.requestMedia(it.cameraId, it.manifestId, it.mediaType)
                    }
                } else {
                    latestMediaData?.cameraId ?: ""
                    latestMediaData?.manifestId ?: ""
                }
            } catch (e: Exception) {
                // Decode failures are swallowed, so bitmap stays null and the view keeps whatever
                // it showed before.
                e.toString()

                System.gc()
            }

            // The snapshot is only made visible when a bitmap was decoded.
            bitmap?.let {
                binding.snapshotView.visibility = View.VISIBLE
                binding.snapshotView.setImageBitmap(bitmap)
            }
        }
    }

    private fun refreshMotionWindows() {
        camera = cameraProvider.findById(cameraId) as Camera?
        if (camera != null) {
            // Enabled windows are added and disabled ones removed by modelId, so the selector
            // shows only enabled windows.
            for (window in camera!!.windows) {
                if (window.isEnabled) {
                    binding.zoneSelectorView.addZone(window)
                } else {
                    binding.zoneSelectorView.removeZone(window.modelId)
                }
            }
        }
    }

    override fun onMediaInfoReceived(what: Int, flag: Boolean, arg1: Int, arg2: Int, arg3: Int) {

    }

    override fun onPositionChanged(x: Int) {

    }

    override fun onPositionChanged(id: Long, startX: Int, startY: Int, width: Int, height: Int) {
        // Valid geometry (a size of at least 1 and a non-negative origin) is written into the
        // first window with this id, and unknown ids are ignored. Invalid geometry reloads the
        // zones from the provider instead, discarding the move.
        if (width >= 1 && height >= 1 && startX >= 0 && startY >= 0) {
            camera?.let { camera ->
                for (window in camera.windows) {
                    if (window.modelId == id) {
                        window.x = startX
                        window.y = startY
                        window.width = width
                        window.height = height
                        return
                    }
                }
                return
            }
        } else {
            refreshMotionWindows()
        }
    }

    override fun onError(message: String?) {

    }

    override fun onRetryRequested() {
        // Retries only while the fragment is shown and resumed.
        if (isVisible && resumed) {
            requestLvrUrl()
        }
    }

    override fun onPlayStarted() {
        if (isVisible) {
            binding.snapshotView.visibility = View.INVISIBLE
            binding.videoProgressBar.visibility = View.GONE
            // A successful start resets the counter, so later failures get a fresh set of retries.
            retryCount = 0
        }
    }

    override fun onSeekFailed() {

    }

    override fun onLiveProgressUpdated(progress: Long) {

    }

    override fun onNetworkUp() {

    }

    override fun onDurationAvailable(duration: Int) {

    }

    override fun onCompleted() {

    }

    override fun onResign() {
        if (isVisible && isAdded && !isHidden) {
            // The snapshot and spinner are shown again while the stream is down.
            binding.snapshotView.visibility = View.VISIBLE
            binding.videoProgressBar.visibility = View.VISIBLE

            // Allows at most 10 consecutive retries, each 5 s apart, and then stops until a play
            // start resets the count.
            if (retryCount < 10) {
                retryCount += 1
                handler.postDelayed(SetMotionWindowRunnable(this, 0), 5000L)
            }
        }
    }

    override fun onNetworkDown() {

    }

    // action 0 retries the live stream, any other value refreshes the snapshot
    class SetMotionWindowRunnable(private val scdw: AddDoorbellSetMotionWindowFragment, private val action: Int = 1) : Runnable {
        /**
         * Because the post fires after a delay, the fragment is re-checked for being added and
         * visible at run time. The stream retry additionally requires it to be resumed.
         */
        override fun run() {
            if (scdw.isAdded && scdw.isVisible) {
                when (action) {
                    0 -> {
                        if (scdw.resumed) {
                            scdw.requestLvrUrl()
                        }
                    }
                    else -> {
                        scdw.updateSnapshot()
                    }
                }
            }
        }
    }

    @Subscribe
    fun onMotionWindowsRequestResultEvent(event: MotionWindowsRequestResultEvent) {
        // The dialog is dismissed whatever the result.
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        progressDialog = null

        if (event.isSucceeded) {
            // On success the edited camera is persisted first, then the zones are rebuilt from the
            // provider.
            camera?.let { cameraProvider.save(it) }
            refreshMotionWindows()
        }
    }
}

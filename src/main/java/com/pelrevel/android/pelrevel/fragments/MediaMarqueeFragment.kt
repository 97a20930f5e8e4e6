/*
 * Shows one camera image in a marquee view, picked by the operatingModeId argument: a given media
 * item, the newest item of one camera from the media history provider, or a timed cycle over all
 * cameras. refreshMedia chooses and loads the image, and onResume, bus events and the view size
 * listener all call it. Images are decoded only once the image view has a measured size, and at
 * that size. The previous bitmap is recycled after the new one is set. Download events for the
 * shown item drive a saving overlay with a progress bar, and fragment arguments carry both
 * settings and the formatted time of the latest media.
 */
package com.pelrevel.android.pelrevel.fragments

import android.annotation.SuppressLint
import android.content.ContentUris
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.database.MediaHistoryProvider
import com.pelrevel.android.pelrevel.databinding.FragmentMediaMarqueeBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.MediaContentUpdatedEvent
import com.pelrevel.android.pelrevel.events.MediaDownloadCompletedEvent
import com.pelrevel.android.pelrevel.events.MediaDownloadFailedEvent
import com.pelrevel.android.pelrevel.events.MediaDownloadPrepareEvent
import com.pelrevel.android.pelrevel.events.MediaDownloadProgressEvent
import com.pelrevel.android.pelrevel.events.MediaHistoryUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.manager.LifeDownloadManager
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.models.MediaType
import com.pelrevel.android.pelrevel.utils.BitmapUtils
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DateUtils
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import javax.inject.Inject

@SuppressLint("ValidFragment")
public class MediaMarqueeFragment : Fragment() {

    /**
     * Operating modes keyed by the int passed as operatingModeId; the mode getter matches on
     * value.
     */
    enum class MODE(var value: Int) {
        SINGLE_IMAGE(1),
        LATEST_FROM_CAMERA(2),
        LATEST_FROM_ALL_CAMERAS(3);

        companion object
    }

    companion object

    val binding by lifecycleViewBinding { FragmentMediaMarqueeBinding.inflate(layoutInflater) }
    @Inject
    lateinit var cameraProvider: CameraProvider
    @Inject
    lateinit var mediaProvider: MediaProvider
    /**
     * All processed cameras, reloaded by refreshCameras and cleared in onDestroy.
     */
    internal var cameras: List<Camera>? = null
    /**
     * The camera for cameraId, or null if the provider finds none; it supplies the aspect ratio,
     * title and connection state.
     */
    internal var camera: Camera? = null
    /**
     * Manifest id of the latest item shown by loadLatestCameraMedia; set to null at the start of
     * each call.
     */
    private var lastManifestId: String? = null
    /**
     * Stays -1 until startCyclingCameras sets it to 0.
     */
    internal var cycleIndex = -1
    /**
     * Single-thread timer for cycling; replaced on each start and shut down in onDestroy in the
     * all-cameras mode.
     */
    private var cycleExecutor: ScheduledExecutorService? = null
    /**
     * Kept so the previous bitmap can be recycled once a new one replaces it on the view.
     */
    private var currentBitmap: Bitmap? = null
    /**
     * Item last looked up by showMedia, even if it was not decoded; download events are matched
     * against its cameraId and manifestId.
     */
    internal var currentMedia: MediaDataHolder? = null
    /**
     * Monitor notified when an image loads or when the latest-media query finds nothing.
     */
    internal val waitLock = Object()

    /**
     * Injection in the constructor fills cameraProvider and mediaProvider before any lifecycle
     * callback uses them.
     */
    init {
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * Defaults to 0 when arguments are null or lack the key.
     */
    internal val cameraId: Long
        get() = arguments?.getLong("cameraId") ?: 0

    /**
     * Returns null when arguments are missing or the value matches no mode. For example, 2 gives
     * LATEST_FROM_CAMERA, while an absent key reads as 0 and gives null, so refreshMedia then does
     * nothing.
     */
    private val mode: MODE?
        get() {
            var result: MODE? = null
            val mode = arguments?.getInt("operatingModeId")
            if (mode != null) {
                for (m in MODE.values())
                    if (mode == m.value) {
                        result = m
                    }
            }
            return result
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The listener calls refreshMedia once the image view has a positive size, because
        // showMedia skips decoding while the view is unmeasured.
        binding.mediaMarqueeImageView.viewSizeChangeListener = MediaMarqueeViewSizeListener(this)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        cameras = null
        // Uses the same monitor as the @Synchronized refreshMedia, so the executor is not shut
        // down while startCyclingCameras is replacing it.
        synchronized(this) {
            if (mode == MODE.LATEST_FROM_ALL_CAMERAS) {
                cycleExecutor?.shutdownNow()
                cycleExecutor = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause limits the @Subscribe handlers to the
        // resumed state.
        BusProvider.instance.register(this)
        // Cameras load first because refreshMedia's paths read camera for the title and connection
        // icon, and cameras for the cycling check.
        refreshCameras()
        refreshMedia()
        // Runs after refreshMedia so currentMedia refers to the item just looked up.
        LifeDownloadManager.instance.publishStatus(currentMedia)
    }

    override fun onPause() {
        BusProvider.instance.unregister(this)
        super.onPause()
    }

    private fun refreshCameras() {
        cameras = cameraProvider.findAllProcessed()
        // The camera's aspect ratio is passed to the image view; with no matching camera, the view
        // keeps its previous values.
        camera = cameraProvider.findById(cameraId) as Camera?
        camera?.let {
            binding.mediaMarqueeImageView.setAspectX(it.aspectX)
            binding.mediaMarqueeImageView.setAspectY(it.aspectY)
        }
    }

    private fun showMedia(manifestId: String?, type: MediaType?) {
        if (!isAdded) {
            return
        }
        // currentMedia is set even when the holder is null or the view is unmeasured, so download
        // events match the item last requested.
        val mediaDataHolder = mediaProvider.findById(cameraId, manifestId)
        this.currentMedia = mediaDataHolder
        mediaDataHolder?.let {
            // Wait until our image view has a real measurement before we can decode the image to load.
            if (binding.mediaMarqueeImageView.width > 0 && binding.mediaMarqueeImageView.height > 0) {
                // Decodes at the view's current width and height; the video-clip flag selects the
                // image URI variant for clips.
                val bitmap = BitmapUtils.decodeBitmapFromUri(activity,
                        it.getImageUri(type == MediaType.VIDEO_CLIP),
                        binding.mediaMarqueeImageView.width,
                        binding.mediaMarqueeImageView.height)
                if (bitmap != null) {
                    binding.mediaMarqueeProgressBar.visibility = View.GONE
                    // Wake any thread waiting on the lock for an image to load.
                    synchronized(waitLock) {
                        (waitLock as Object).notifyAll()
                    }
                    // The old bitmap is recycled only after the view holds the new one, so the
                    // view is never left showing a recycled bitmap.
                    val oldBitmap = currentBitmap
                    currentBitmap = bitmap
                    // The timestamp shows by default; its text is the description that
                    // loadLatestCameraMedia stored in arguments, or whatever the caller supplied.
                    if (arguments?.getBoolean("shouldShowTimestamp", true) ?: true) {
                        binding.mediaHistoryTimeLinearLayout.visibility = View.VISIBLE
                        binding.mediaHistoryTime.text = arguments?.getString("currentMediaDescription")
                        binding.mediaHistoryTime.visibility = View.VISIBLE
                    } else {
                        binding.mediaHistoryTimeLinearLayout.visibility = View.GONE
                    }
                    binding.noMediaImage.visibility = View.GONE
                    binding.mediaMarqueeImageView.visibility = View.VISIBLE
                    binding.mediaMarqueeImageView.setImageBitmap(currentBitmap)
                    updateCameraTitle()
                    // The icon shows only when the camera is known and disconnected; a null camera
                    // hides it.
                    if (camera?.isConnected == false) {
                        binding.notificationIcon.visibility = View.VISIBLE
                    } else {
                        binding.notificationIcon.visibility = View.GONE
                    }
                    if (oldBitmap != null)
                        oldBitmap.recycle()
                } else {
                    // A failed decode asks the provider for the media and shows the empty state in
                    // the meantime.
                    mediaProvider.requestMedia(cameraId, manifestId, type)
                    showNoMedia()
                }
            }
        }
        // If no holder is found, the empty state is shown. A holder with an unmeasured view leaves
        // the current display untouched.
        if (mediaDataHolder == null) {
            showNoMedia()
        }
    }

    private fun updateCameraTitle() {
        // The title is hidden unless shouldShowCameraTitle is explicitly true.
        if (arguments?.getBoolean("shouldShowCameraTitle") == true) {
            binding.cameraTitle.text = camera?.name
            binding.cameraTitle.visibility = View.VISIBLE
        } else {
            binding.cameraTitle.visibility = View.GONE
        }
    }

    /**
     * Empty state: hides the image, progress bar and icon, and shows the has_no_media text with
     * the placeholder image.
     */
    private fun showNoMedia() {
        binding.mediaMarqueeProgressBar.visibility = View.GONE
        binding.mediaMarqueeImageView.visibility = View.INVISIBLE
        binding.notificationIcon.visibility = View.GONE
        val title = getString(R.string.has_no_media)
        binding.mediaHistoryTime.text = title
        binding.mediaHistoryTime.visibility = View.VISIBLE

        // In dashboard mode the placeholder is pinned to the top at full width with a 50dp top
        // margin.
        if (arguments?.getBoolean("dashboardMode") == true) {
            Logging.d(this, "Dashboard Mode. Will take default icon layout")
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            layoutParams.setMargins(0, DisplayUtils.dpToPx(50f, requireActivity()).toInt(), 0, 0)
            binding.noMediaImage.layoutParams = layoutParams
        }
        binding.noMediaImage.visibility = View.VISIBLE
        updateCameraTitle()
    }

    private fun startCyclingCameras() {
        // Any earlier timer is shut down first so that only one cycle runs at a time.
        cycleIndex = 0
        cycleExecutor?.shutdownNow()
        cycleExecutor = null
        // Only an empty list shows the no_cameras title; a null list falls through to scheduling.
        if (cameras?.isEmpty() == true) {
            binding.noMediaImage.visibility = View.GONE
            binding.mediaMarqueeProgressBar.visibility = View.GONE
            binding.mediaMarqueeImageView.visibility = View.INVISIBLE
            binding.mediaHistoryTime.visibility = View.GONE
            binding.notificationIcon.visibility = View.GONE
            val title = getString(R.string.no_cameras)
            binding.cameraTitle.text = title
            binding.cameraTitle.visibility = View.VISIBLE
        } else {
            cycleExecutor = Executors.newSingleThreadScheduledExecutor()
            // The first run is immediate, then it repeats every cameraIntervalMillis.
            cycleExecutor?.scheduleAtFixedRate(MediaMarqueeRunnable(this, 0),
                    0, (arguments?.getLong("cameraIntervalMillis") ?: 0), TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Queries this camera's media history, formats the time of the returned row and shows that
     * item.
     */
    internal fun loadLatestCameraMedia() {
        if (!isAdded) {
            return
        }
        lastManifestId = null
        if (!isAdded) {
            return
        }
        activity?.let {
            it.contentResolver?.let {
                // The projection asks for max(utc) beside manifestId, utc and type; only the first
                // row is read.
                it.query(ContentUris.withAppendedId(MediaHistoryProvider.MediaHistory.CONTENT_URI, cameraId),
                        arrayOf("max(utc)", "manifestId", "utc", "type"), null, null, null)?.use {
                    if (it.moveToFirst()) {
                        val manifestId = it.getString(it.getColumnIndexOrThrow("manifestId"))
                        if (StringUtils.isNullOrEmpty(lastManifestId) || lastManifestId != manifestId) {
                            lastManifestId = manifestId
                            val utc = it.getLong(it.getColumnIndexOrThrow("utc"))
                            val type = it.getLong(it.getColumnIndex("type"))
                            // Builds a day label, a space and a time of day such as 3:05 pm, with
                            // AM and PM lowercased.
                            val mediaHistoryTime = DateUtils.formatDayLabel(utc.toString()) +
                                    " " +
                                    DateUtils.formatTimeOfDay(requireActivity(), utc.toString())
                                            .replace("AM", "am")
                                            .replace("PM", "pm")
                            // Stored in arguments so showMedia can read it back as the timestamp
                            // text.
                            arguments?.putString("currentMediaDescription", mediaHistoryTime)
                            Logging.d(this, "["
                                    + cameraId
                                    + "] Updating[Sync]: latest media time ["
                                    + arguments?.getString("currentMediaDescription"))
                            showMedia(manifestId, MediaType.getTypeEnumByValue(type.toInt()))
                        }
                    } else {
                        Logging.d(this,
                                "["
                                + cameraId
                                + "] Nothing there now. Camera had their new roll, removing marquee image in view...")
                        // Waiters on waitLock are woken here too, so they are released when there
                        // is nothing to load.
                        showNoMedia()
                        synchronized(waitLock) {
                            (waitLock as Object).notifyAll()
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronized on the fragment, so calls from the bus, the size listener and onResume run one
     * at a time and share the monitor with onDestroy.
     */
    @Synchronized
    fun refreshMedia() {
        mode?.let {
            when (it) {
                MODE.SINGLE_IMAGE -> {
                    // getInt yields 0 for a missing mediaTypeId, so type is null only when
                    // arguments are null.
                    val manifestId = arguments?.getString("mediaId")
                    val type = arguments?.getInt("mediaTypeId")
                    showMedia(manifestId, if (type == null)
                        null
                    else
                        MediaType.getTypeEnumByValue(type))
                }
                MODE.LATEST_FROM_CAMERA -> loadLatestCameraMedia()
                MODE.LATEST_FROM_ALL_CAMERAS -> startCyclingCameras()
            }
        }
    }

    @Subscribe
    fun onCamerasUpdated(event: CamerasUpdatedEvent?) {
        Logging.d(this, "Cameras updated!")
        refreshCameras()
        refreshMedia()
    }

    @Subscribe
    fun onMediaContentUpdated(event: MediaContentUpdatedEvent?) {
        Logging.d(this, "Media Content was updated!")
        refreshMedia()
    }

    @Subscribe
    fun onMediaDownloadCompletedEvent(event: MediaDownloadCompletedEvent) {
        // Every download handler acts only when the event's cameraId and manifestId match
        // currentMedia.
        if (currentMedia != null) {
            if (event.mediaDataHolder.cameraId == currentMedia!!.cameraId
                    && event.mediaDataHolder.manifestId == currentMedia!!.manifestId
                    && binding.savingProgressLayout.containerLayout.visibility == View.VISIBLE) {
                binding.savingProgressLayout.containerLayout.visibility = View.GONE
            }
        }
    }

    @Subscribe
    fun onMediaDownloadFailedEvent(event: MediaDownloadFailedEvent) {
        // The error dialog is shown, and the saving overlay hidden, only for the shown item.
        if (currentMedia != null) {
            if (event.mediaDataHolder.cameraId == currentMedia!!.cameraId
                    && event.mediaDataHolder.manifestId == currentMedia!!.manifestId) {
                ErrorDialogFragment.showErrorMessages(activity,
                        getString(R.string.cannot_connect_to_remote_video_file))
                if (binding.savingProgressLayout.containerLayout.visibility == View.VISIBLE) {
                    binding.savingProgressLayout.containerLayout.visibility = View.GONE
                }
            }
        }
    }

    @Subscribe
    fun onMediaDownloadPrepareEvent(event: MediaDownloadPrepareEvent) {
        if (currentMedia != null) {

            if (event.mediaDataHolder.cameraId == currentMedia!!.cameraId &&
                    event.mediaDataHolder.manifestId == currentMedia!!.manifestId) {

                if (binding.savingProgressLayout.containerLayout.visibility != View.VISIBLE) {
                    binding.savingProgressLayout.containerLayout.visibility = View.VISIBLE
                }
                // A newly prepared download starts the bar from 0.
                binding.savingProgressLayout.progressBar.progress = 0
            }
        }
    }

    @Subscribe
    fun onMediaDownloadProgressEvent(event: MediaDownloadProgressEvent) {
        if (currentMedia != null) {
            if (event.mediaDataHolder.cameraId == currentMedia!!.cameraId
                    && event.mediaDataHolder.manifestId == currentMedia!!.manifestId) {

                if (binding.savingProgressLayout.containerLayout.visibility != View.VISIBLE) {
                    binding.savingProgressLayout.containerLayout.visibility = View.VISIBLE
                }

                // Bar values come from the manager's status entry for currentMedia, not from the
                // event. For example, totalSeconds 30 and positionSeconds 12 fill 40% of the bar,
                // and a missing entry leaves the bar unchanged.
                LifeDownloadManager.instance.statusMap[LifeDownloadManager.keyFor(currentMedia!!)]?.let {
                    binding.savingProgressLayout.progressBar.max = it.totalSeconds
                    binding.savingProgressLayout.progressBar.progress = it.positionSeconds
                }
            }
        }
    }

    @Subscribe
    fun onMediaHistoryUpdated(event: MediaHistoryUpdatedEvent?) {
        Logging.d(this, "Media History was updated!")
        refreshMedia()
    }

    override fun onStart() {
        super.onStart()
        // The cancel listener is set each time the fragment starts.
        binding.savingProgressLayout.cancelButton.setOnClickListener(DispatchClickListener(this, 10));
    }
}

/*
 * Shows every camera returned by CameraProvider as an item view in a CameraGridLayout and keeps
 * those views in step with the camera list, each camera's local state and the bus events it
 * receives. setupContent injects the dependencies and wires the toggle and buttons. onResume
 * registers the event listener, rebuilds the grid and may auto-start a live stream; onPause
 * unregisters it, onStop releases video and onDestroy releases each view's resources. A live
 * stream finishes starting only when a CameraGetLiveUrlPushEvent arrives whose request id matches
 * a waiting item view.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cards.absviews.CameraCardItemView
import com.pelrevel.android.pelrevel.cards.absviews.CameraGridLayout
import com.pelrevel.android.pelrevel.cards.absviews.CardView
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.services.CameraManager
import com.pelrevel.android.pelrevel.databinding.CardCameraBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.LocalCameraStateUpdateEvent
import com.pelrevel.android.pelrevel.events.MediaContentUpdatedEvent
import com.pelrevel.android.pelrevel.events.MediaDeletedEvent
import com.pelrevel.android.pelrevel.events.MediaHistoryUpdatedEvent
import com.pelrevel.android.pelrevel.events.RecordAudioPermissionGrantedEvent
import com.pelrevel.android.pelrevel.events.SystemInitStateChangeEvent
import com.pelrevel.android.pelrevel.events.push.CameraGetLiveUrlPushEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ConnectionInfoProviderBridge
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import com.pelrevel.video.lifeplayer.LifeVideo
import com.pelrevel.video.lifeplayer.LifeVideoUrl
import com.pelrevel.video.lifeplayer.LifeVideoUrlType
import app.dispatch.DispatchRunnable
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Open so a subclass can override isGridMode, which setupContent, refreshCameras and
 * updateGridToggle all read.
 */
open class CameraCard @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : CardView(context, attrs) {

    companion object {
        const val logLevel = 0
    }

    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider
    @Inject
    lateinit var cameraManager: CameraManager
    @Inject
    lateinit var cameraProvider: CameraProvider
    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider

    /**
     * Read by isCardEnabled and autoStartLiveStream to check the endpoint connection.
     */
    @JvmField
    val connectionInfoBridge = ConnectionInfoProviderBridge()

    /**
     * Set by autoStartLiveStream so it posts at most once until onStop clears it.
     */
    @JvmField
    var liveStreamStarted = false
    /**
     * Camera count from the last refreshCameras; with more than one camera, grid mode uses two
     * columns.
     */
    @JvmField
    var cameraCount = 0

    /**
     * Large screens are always in grid mode, whatever the preference. Otherwise the
     * "camera_use_grid" preference decides and defaults to true; that path reads an injected
     * field, so it needs setupContent's injection first.
     */
    open val isGridMode: Boolean
        get() = ApplicationStateManager.instance.isLargeScreen ||
                permanentPreferenceProvider.getBoolean("camera_use_grid", true)

    /**
     * Assigned in createContentLayout; every later method reads the grid through it.
     */
    lateinit var binding: CardCameraBinding

    override fun getTitleString(): String? =
            getResourceString(R.string.cameras)

    final override fun createContentLayout(parent: FrameLayout): LinearLayout {

        // Not attached here; the root is returned and the caller adds it to the parent.
        binding = CardCameraBinding.inflate(LayoutInflater.from(context), parent, false)

        return binding.root;
    }

    override fun setupContent() {

        // Must run before any injected lateinit field is read, including through isGridMode on
        // small screens.
        PelreVelApplication.getAppComponent().inject(this)

        // isGridMode is always true on large screens, so the toggle is hidden there.
        if (ApplicationStateManager.instance.isLargeScreen) {
            viewCardBinding.gridToggle.visibility = GONE
        } else {
            val button = viewCardBinding.gridToggle
            button.visibility = VISIBLE
            button.setOnClickListener(CameraCardClickListener(this@CameraCard, 0))
            button.contentDescription = getResourceString(R.string.camera_card_layout_button_content_desc)
        }

        // One dp converted to whole pixels; for example, a converted value of 2.75 rounds to 3 px
        // of spacing.
        val cameraGridSpacing = DisplayUtils.dpToPx(1f, context).roundToInt()
        binding.cameraGridLayout.horizontalSpacing = cameraGridSpacing.toFloat()
        binding.cameraGridLayout.verticalSpacing = cameraGridSpacing.toFloat()
        binding.cameraGridLayout.setGridMode(isGridMode)
        // Keeps the toggle's icon and state description in line with the mode just applied.
        updateGridToggle()

        val view = binding.savedMediaButton
        view.setOnClickListener(CameraCardClickListener(this@CameraCard, 1))
    }

    /**
     * Intentionally empty; content is refreshed in onResume and by bus events.
     */
    final override fun refreshContent() {
    }

    /**
     * All three must hold: system initialized, network connected and bridge connected to the
     * endpoint.
     */
    final override val isCardEnabled: Boolean
        get() = (ApplicationStateManager.instance.isSystemInitialized
                && NetworkConnectionManager.instance.isConnected()
                && connectionInfoBridge.isConnectedToEndpoint())

    fun autoStartLiveStream() {
        // Needs the preference on, no stream already started, a base connection, an initialized
        // system, a network connection and a foregrounded card. Both onResume and the system-init
        // event call this.
        if (appPreferenceProvider.getBoolean("auto_start_live_stream_enabled", false) && !liveStreamStarted &&
                connectionInfoBridge.isBaseConnection && ApplicationStateManager.instance.isSystemInitialized &&
                NetworkConnectionManager.instance.isConnected() && foregrounded) {
            // Set before posting so a second call that arrives before the runnable runs does not
            // post again.
            liveStreamStarted = true
            post(DispatchRunnable(this, 8))
        }
    }

    /**
     * The icon and the accessibility state description both follow isGridMode; the description
     * names the layout currently selected.
     */
    fun updateGridToggle() {
        val button = viewCardBinding.gridToggle
        button.setImageResource(when(isGridMode) {
            true -> R.drawable.ic_feed_view
            false -> R.drawable.ic_grid_view
        })
        when (isGridMode) {
            true -> R.string.cd_camera_card_view_grid_layout_selected
            false -> R.string.cd_camera_card_view_list_layout_selected
        }.let { ViewCompat.setStateDescription(viewCardBinding.gridToggle, resources.getString(it)) }
    }

    fun refreshCameras() {
        var cameras = cameraProvider.findAllCameras()
        cameraCount = cameras.size
        // Two columns only in grid mode with at least two cameras. For example, grid mode with one
        // camera gives 1 column and with three cameras gives 2; list mode always gives 1.
        val numColumns = if (isGridMode && cameraCount > 1) 2 else 1
        binding.cameraGridLayout.numColumns = numColumns
        initializeCameraGrid(binding.cameraGridLayout, cameras, isGridMode)
    }

    /**
     * Reconciles the item views with the camera list by modelId. Existing views are reused, views
     * are created for new cameras and views for cameras no longer listed are released and removed.
     * Finally the children are reordered to match the list.
     */
    private fun initializeCameraGrid(
            gridLayout: CameraGridLayout,
            cameras: List<Camera>,
            isGridMode: Boolean) {

        val itemViews = gridLayout.itemViews
        // A copy, so removing ids that are still present does not touch the live map; whatever is
        // left after the loop is stale.
        val itemViewsNotInCameras = HashMap(itemViews)
        gridLayout.cameras = cameras
        for (camera in cameras) {
            itemViewsNotInCameras.remove(camera.modelId)
            var itemView: CameraCardItemView? = itemViews.get(camera.modelId)
            // A new view is appended at the end; the reorder pass below moves it into place.
            if (itemView == null) {
                itemView = CameraCardItemView(gridLayout.context)
                itemViews.put(camera.modelId, itemView)
                gridLayout.addView(itemView)
            }
            itemView!!.camera = camera
            itemView.aspectX = itemView.aspectX
            itemView.aspectY = itemView.aspectY
            gridLayout.setGridMode(isGridMode)
            // State, timeout and remaining time come from cameraManager for each camera on every
            // refresh, so the views show current state after a resume.
            val localCameraState = cameraManager.getCameraState(camera.modelId)
            val cameraStateTimeoutMillis = cameraManager.getTimeoutMillis(camera.modelId)
            val millisUntilFinished = cameraManager.getRemainingMillis(camera.modelId)
            itemView.localCameraState = localCameraState
            itemView.millisUntilFinished = millisUntilFinished
            itemView.updateCameraState()
        }
        // Each stale view is cleared and its video and resources released before it leaves the
        // layout and the map.
        for ((key, value) in itemViewsNotInCameras) {
            val itemViewToRemove = value
            itemViewToRemove.clearViews()
            itemViewToRemove.releaseVideo()
            ViewUtils.release(itemViewToRemove.releasable)

            gridLayout.removeView(itemViewToRemove)
            itemViews.remove(key)
        }

        // reorder the views to match the order in the list
        for (i in cameras.indices) {
            val camera = cameras[i]
            val itemView = gridLayout.getChildAt(i) as CameraCardItemView
            val itemViewCamera = itemView.camera
            // Moves the right view to index i when the child there belongs to another camera.
            // Positions before i are already settled, so one pass is enough. For example, children
            // [B, A] with list [A, B]: at i=0 A moves to the front, giving [A, B], and at i=1 the
            // children already match.
            if (itemViewCamera == null || camera.modelId != itemViewCamera.modelId) {
                val view = itemViews.get(camera.modelId)
                gridLayout.removeView(view)
                gridLayout.addView(view, i)
            }
        }
    }


    /**
     * Cameras are refreshed before the auto-start and enable steps so those act on the current set
     * of item views.
     */
    final override fun onResume() {
        super.onResume()
        BusProvider.instance.register(ottoEventListener)
        refreshCameras()
        autoStartLiveStream()
        binding.cameraGridLayout.setAllControlsEnabled(isCardEnabled)
        binding.cameraGridLayout.refreshAllItems()
    }

    /**
     * Passes the card's enabled state on to every item's controls.
     */
    override fun setEnabledState(enabledState: Boolean) {
        super.setEnabledState(enabledState)
        binding.cameraGridLayout.setAllControlsEnabled(enabledState)
    }

    /**
     * Events are not delivered while paused; onResume refreshes everything to catch up.
     */
    final override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(ottoEventListener)
    }

    /**
     * Clearing the flag lets autoStartLiveStream start a stream again on the next resume.
     */
    final override fun onStop() {
        for (cameraCardItemView in binding.cameraGridLayout.itemViews.values) {
            cameraCardItemView.releaseVideo()
        }
        liveStreamStarted = false
    }

    final override fun onDestroy() {
        super.onDestroy()
        for (view in binding.cameraGridLayout.itemViews.values) {
            ViewUtils.release(view.releasable)
        }
    }

    /**
     * Held in a field so the same instance is registered in onResume and unregistered in onPause.
     */
    private val ottoEventListener = object : Any() {
        @Subscribe
        fun onSystemInitStateChangeEvent(systemInitStateChangeEvent: SystemInitStateChangeEvent?) {
            autoStartLiveStream()
        }

        @Subscribe
        fun onMediaHistoryUpdatedEvent(mediaHistoryUpdatedEvent: MediaHistoryUpdatedEvent) {
            for (cameraId in mediaHistoryUpdatedEvent.cameraIdList) {
                binding.cameraGridLayout.refreshItem(cameraId)
            }
        }

        @Subscribe
        fun onMediaContentUpdatedEvent(mediaContentUpdatedEvent: MediaContentUpdatedEvent) {
            binding.cameraGridLayout.refreshItem(mediaContentUpdatedEvent.cameraId)
        }

        @Subscribe
        fun onLocalCameraStateUpdateEvent(localCameraStateUpdateEvent: LocalCameraStateUpdateEvent) {
            binding.cameraGridLayout.handleCameraStateUpdate(
                    localCameraStateUpdateEvent.cameraId,
                    localCameraStateUpdateEvent.localCameraState,
                    localCameraStateUpdateEvent.millisUntilFinished)
        }

        @Subscribe
        fun onCameraUpdateEvent(cameraUpdatedEvent: CamerasUpdatedEvent) {
            refreshCameras()
            // Control enablement is recomputed only for configuration updates; other updates just
            // rebuild the grid.
            if (cameraUpdatedEvent.isConfigUpdate) {
                binding.cameraGridLayout.setAllControlsEnabled(isCardEnabled)
            }
        }

        @Subscribe
        fun onMediaDeletedEvent(mediaDeletedEvent: MediaDeletedEvent) {
            // A negative camera id means the deletion is not tied to one camera, so all items are
            // refreshed.
            if (mediaDeletedEvent.cameraId >= 0) {
                binding.cameraGridLayout.refreshItem(mediaDeletedEvent.cameraId)
            } else {
                binding.cameraGridLayout.refreshAllItems()
            }
        }

        @Subscribe
        fun onRecordAudioPermissionGrantedEvent(recordAudioPermissionGrantedEvent: RecordAudioPermissionGrantedEvent?) {
            for (view in binding.cameraGridLayout.itemViews.values) {
                // Audio starts only for views that are streaming and whose camera supports a
                // microphone.
                if (!view.isStreaming()) continue
                if (!(view.camera != null && view.camera!!.isMicSupported)) {
                    continue
                }
                view.startAudio()
            }
        }

        @Subscribe
        fun onPostGetLiveVideoUrlPushEvent(postGetLiveVideoUrlPushEvent: CameraGetLiveUrlPushEvent) {
            val grid = binding.cameraGridLayout
            val requestId = postGetLiveVideoUrlPushEvent.response.requestId
            val uri = postGetLiveVideoUrlPushEvent.response.url
            val rtspUrl = postGetLiveVideoUrlPushEvent.response.uploadUrl
            for (holder in grid.itemViews.values) {
                if (!holder.waitingForLiveUrl) continue
                if (requestId == holder.liveUrlRequestId) {
                    holder.uploadUrl = rtspUrl
                    holder.liveUrlRequestId = null
                    holder.waitingForLiveUrl = false
                    holder.liveUrlTimer.cancel()
                    LifeVideo.setSpeakerPhone(true)
                    holder.zoomLayout.setZoomTouchListener(null)
                    if (LifeVideo.echoCancellationAvailable()) {
                        // A SecurityException here is ignored; the speakerphone call and playback
                        // still go ahead.
                        try {
                            LifeVideo.enableVoiceCommunication()
                        } catch (se: SecurityException) {
                        }
                        LifeVideo.setSpeakerPhone(true)
                    }
                    val camera = holder.camera
                    if (camera != null && camera.isMicSupported) {
                        holder.startAudioUpload(rtspUrl)
                        holder.binding.videoView.play(
                                LifeVideoUrl(LifeVideoUrlType.LIFE_VIDEO_URL_LVR_RTSP, uri),
                                holder.audioListener)
                    } else {
                        holder.binding.videoView.play(
                                LifeVideoUrl(LifeVideoUrlType.LIFE_VIDEO_URL_RTSP, uri),
                                null)
                    }
                }
            }
        }
    }
}

/*
 * Lets the user edit a camera's motion-detection windows and their sensitivity over a snapshot or
 * live video, and save them. onCreate takes the processed copy of the camera from cameraProvider,
 * and the zone selector and sensitivity seek bar change that copy's windows in place.
 * hasUnsavedChanges compares the copy with the stored camera, and the back handler uses it to ask
 * before leaving. The save result arrives as bus events: a successful
 * MotionWindowsRequestResultEvent sets windowsRequestPendingFlag, and the next config-update
 * CamerasUpdatedEvent clears it and hides the save progress. checkCameraState closes the screen
 * when the camera is disabled or in a state that cannot be edited.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.UnsavedChangesDialogFragment
import com.pelrevel.android.pelrevel.databinding.ActivityCameraDetectionBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.MediaContentUpdatedEvent
import com.pelrevel.android.pelrevel.events.MediaHistoryUpdatedEvent
import com.pelrevel.android.pelrevel.events.MotionWindowsRequestResultEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.ViewSizeChangeListener
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraState
import com.pelrevel.android.pelrevel.utils.BitmapUtils
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SaveSettingsController
import com.pelrevel.android.pelrevel.views.ZoneSelectorView
import com.pelrevel.phone.R

class CameraMotionWindowsSelectionActivity : VideoStateActivity() {

    /**
     * Editable copy whose windows the zone selector and seek bar change directly; compared with
     * the provider's stored camera to detect unsaved changes.
     */
    var processedCamera: Camera? = null
    /**
     * The modelId of the base class's camera, set in onCreate; it keys every provider lookup and
     * filters the media events.
     */
    var cameraId: Long = 0

    private val handler2 = Handler()

    /**
     * Inflated on first access of viewBinding, so the binding is not built before layoutInflater
     * is usable.
     */
    private val binding = lazy { ActivityCameraDetectionBinding.inflate(layoutInflater) }
    override val viewBinding: ActivityCameraDetectionBinding by binding
    override val videoContainerId: Int
        get() = R.id.video_container

    private val saveCallback = ActivityTimeoutListener(this, 3)
    lateinit var saveSettingsController: SaveSettingsController

    /**
     * True from a successful windows request until the next config-update CamerasUpdatedEvent;
     * while true, that event hides the save progress. Failure and onPause reset it.
     */
    var windowsRequestPendingFlag = false

    /**
     * Created enabled and registered in onCreate, so it handles every back press; it finishes at
     * once when nothing changed and asks first otherwise.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (hasUnsavedChanges()) {
                val dialog = UnsavedChangesDialogFragment().apply {
                    listener = object : UnsavedChangesDialogFragment.UnsavedChangesListener {
                        // Cancelling keeps the screen open with the edits still held in
                        // processedCamera.
                        override fun onCancel() {
                        }

                        override fun onContinue() {
                            finish()
                        }
                    }
                }
                dialog.show(supportFragmentManager, "UnsavedChangesDialogFragment")
            } else {
                finish()
            }
        }
    }

    private val sensitivityChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        // Sensitivity is applied only when the touch is released, and to every window, enabled or
        // not. With max 100, progress 50 gives ratio 0.5 and the normal label; 51 gives 0.51, more
        // sensitive; 49 gives less sensitive.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val LOG_TAG = Logging.LOG_LEVEL
            processedCamera?.windows?.forEach {
                it.sensitivity = seekBar.progress
            }
            val ratio = 1.0f * seekBar.progress / seekBar.max
            when {
                ratio > 0.5f -> viewBinding.sensitivityTextView.setText(com.pelrevel.phone.R.string.more_sensitive)
                ratio < 0.5f -> viewBinding.sensitivityTextView.setText(com.pelrevel.phone.R.string.less_sensitive)
                else -> viewBinding.sensitivityTextView.setText(com.pelrevel.phone.R.string.normal_sensitivity)
            }
        }
    }


    override fun onVideoPlayerReady() {
        // The snapshot stays visible as a placeholder until playback actually starts.
        viewBinding.snapshotView.visibility = View.VISIBLE
    }

    fun onVideoPlayerRelease() {
    }

    override fun onVideoPlaybackStarted() {
        viewBinding.snapshotView.visibility = View.INVISIBLE
    }

    override fun onVideoPlaybackStopped() {
        viewBinding.snapshotView.visibility = View.VISIBLE
        // Re-checks the camera five seconds after playback stops. This is posted on the base
        // class's handler, not handler2, so onPause does not remove it.
        handler.postDelayed({ checkCameraState() }, 5000)
    }

    override fun refreshVideoControls() {
    }

    override fun refreshCamera() {
    }

    override fun onCameraMissing() {
        finish()
    }

    /**
     * Reads the state of processedCamera, the copy loaded in onCreate, not a fresh lookup. Does
     * nothing while it is null.
     */
    private fun checkCameraState() {
        val camera = processedCamera ?: return
        if (!camera.isEnabled){
            ToastHelper.showErrorText(getString(com.pelrevel.phone.R.string.camera_disabled))
            finish()
            return
        }

        // Each of these four states shows its name in an error toast and closes the screen; any
        // other state leaves it open.
        when (camera.stateEnum) {
            CameraState.AUTHENTICATING -> {
                ToastHelper.showErrorText(getString(com.pelrevel.phone.R.string.camera_state_param, getString(com.pelrevel.phone.R.string.camera_state_authenticating)))
                finish()
            }
            CameraState.DISCONNECTED -> {
                ToastHelper.showErrorText(getString(com.pelrevel.phone.R.string.camera_state_param, getString(com.pelrevel.phone.R.string.camera_state_disconnected)))
                finish()
            }
            CameraState.INITIALIZING -> {
                ToastHelper.showErrorText(getString(com.pelrevel.phone.R.string.camera_state_param, getString(com.pelrevel.phone.R.string.camera_state_initializing)))
                finish()
            }
            CameraState.UPGRADING_FIRMWARE -> {
                ToastHelper.showErrorText(getString(com.pelrevel.phone.R.string.camera_state_param, getString(com.pelrevel.phone.R.string.camera_state_upgrading_firmware)))
                finish()
            }
            else -> {
            }
        }
    }

    fun hasUnsavedChanges(): Boolean {
        // Returns false when the stored camera or its windows are missing. It also returns false
        // when processedCamera's windows are null, because null == false is false. Otherwise the
        // result depends on the windows' equals.
        val currentCamera = cameraProvider.findById(cameraId) as Camera? ?: return false
        val currentWindows = currentCamera.windows ?: return false
        return processedCamera?.windows?.equals(currentWindows) == false
    }

    private fun loadSnapshot(width: Int, height: Int) {
        mediaData?.let {
            // A zero size means the view is not laid out yet; the size listener calls this again
            // once it is.
            if (width > 0 && height > 0) {
                BitmapUtils.decodeBitmapFromUri(PelreVelApplication.instance, it.getImageUri(false), width, height)?.let {
                    viewBinding.snapshotView.setImageBitmap(it)
                } ?: mediaData?.let {
                    mediaProvider.requestMedia(it.cameraId, it.manifestId, it.mediaType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        swipeBackEnabled = false
        supportActionBar?.let {
            it.hide()
        }

        // Both early returns skip the rest of the setup, including registration of the back
        // callback.
        val camera = camera ?: run {
            finish()
            return
        }

        cameraId = camera.modelId

        processedCamera = cameraProvider.findProcessedById(cameraId)
        if (processedCamera == null) {
            finish()
            return
        }
        viewBinding.navigationBar.setTitleRes(com.pelrevel.phone.R.string.edit_motion)
        viewBinding.navigationBar.setBackButtonListener {
            onBackPressed()
        }
        viewBinding.navigationBar.setRightTextWithListener(com.pelrevel.phone.R.string.save) {
            // Saving goes through the screen's click listener, which checks for changes and the
            // connection before sending the windows.
            CameraMotionWindowsClickListener(this, 1).onClick(it)
        }
        viewBinding.navigationBar.setRightTextColor(com.pelrevel.phone.R.color.sb_dusk_blue)
        // Created after the navigation bar is set up, because the controller is given that bar.
        saveSettingsController = SaveSettingsController(this, saveCallback, viewBinding.navigationBar)

        processedCamera?.let {
            if (it.isCameraAbleToTakeSnapshot) {
                // The snapshot arrives through the media events, which reload the image.
                cameraManager.takeSnapshot(cameraId, null)
            } else {
                val LOG_TAG = Logging.LOG_LEVEL
            }
        }

        mediaData = mediaProvider.getLatestMediaData(cameraId)
        // The bitmap is decoded at the view's own size once that size is known.
        viewBinding.snapshotView.viewSizeChangeListener = object : ViewSizeChangeListener {
            override fun onViewSizeChanged(w: Int, h: Int) {
                loadSnapshot(w, h)
            }
        }
        viewBinding.zoneSelectorView.setPositionChangeListener(object : ZoneSelectorView.PositionChangeListener {
            override fun onPositionChanged(id: Long, x: Int, y: Int, width: Int, height: Int) {
                val LOG_TAG = Logging.LOG_LEVEL
                // Rejected geometry, for example x = -3, is undone by redrawing the zones from
                // processedCamera's stored values. Otherwise the values are copied onto the window
                // with the matching id, and an unknown id is ignored.
                if (width < 1 || height < 1 || x < 0 || y < 0) {
                    updateZones()
                } else {
                    processedCamera?.windows?.let {
                        it.firstOrNull { window -> window.modelId == id }?.let { window ->
                            window.x = x
                            window.y = y
                            window.width = width
                            window.height = height
                        }
                    }
                }
            }
        })
        processedCamera?.let {
            // With max 100, progress reads as a percent and the 0.5 ratio threshold falls at 50.
            viewBinding.sensitivitySeekBar.setMax(100)
            viewBinding.sensitivitySeekBar.setOnSeekBarChangeListener(sensitivityChangeListener)
            // Snapshot and video container get the same aspect so that both show the camera image
            // with the same proportions.
            viewBinding.snapshotView.setAspectX(it.aspectX)
            viewBinding.snapshotView.setAspectY(it.aspectY)
            viewBinding.videoContainer.setAspectX(it.aspectX)
            viewBinding.videoContainer.setAspectY(it.aspectY)
        }
        updateZones()

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private fun updateZones() {
        // The seek bar shows the sensitivity of the last enabled window in list order, or 50 if
        // none is enabled. For enabled windows at 30 then 70, it shows 70.
        var sensitivity = 50
        processedCamera?.windows?.let {
            it.forEach {
                if (it.isEnabled) {
                    viewBinding.zoneSelectorView.addZone(it)
                    sensitivity = it.sensitivity
                } else {
                    viewBinding.zoneSelectorView.removeZone(it.modelId)
                }
            }
        }
        // Detaching around setProgress keeps this programmatic change from reaching
        // sensitivityChangeListener.
        viewBinding.sensitivitySeekBar.setOnSeekBarChangeListener(null)
        viewBinding.sensitivitySeekBar.setProgress(sensitivity)
        viewBinding.sensitivitySeekBar.setOnSeekBarChangeListener(sensitivityChangeListener)
    }

    @Subscribe
    fun onCameraConfigUpdated(updatedEvent: CamerasUpdatedEvent) {
        val currentCamera = cameraProvider.findById(cameraId)
        // On a config update the screen closes if the camera is gone, and a pending save is
        // completed. Other updates only re-check the state, which still comes from
        // processedCamera.
        if (updatedEvent.isConfigUpdate) {
            if (currentCamera == null) {
                finish()
                return
            }
            if (windowsRequestPendingFlag) {
                windowsRequestPendingFlag = false
                saveSettingsController.hideProgress()
            }
        } else {
            checkCameraState()
        }
    }

    @Subscribe
    fun onMediaHistoryUpdated(updatedEvent: MediaHistoryUpdatedEvent) {
        // Takes the newest media for this camera and redraws at the current view size; a zero size
        // skips the draw.
        if (updatedEvent.containsCameraId(cameraId)) {
            mediaData = mediaProvider.getLatestMediaData(cameraId)
            loadSnapshot(viewBinding.snapshotView.width, viewBinding.snapshotView.height)
        }
    }

    @Subscribe
    fun onMediaUpdated(updatedEvent: MediaContentUpdatedEvent) {
        if (updatedEvent.cameraId == cameraId) {
            loadSnapshot(viewBinding.snapshotView.width, viewBinding.snapshotView.height)
        }
    }

    @Subscribe
    fun onMotionWindowsRequestResultEvent(event: MotionWindowsRequestResultEvent) {
        // Progress stays shown on success until the forced camera refresh leads to a config-update
        // event, which hides it through the flag.
        if (event.isSucceeded) {
            windowsRequestPendingFlag = true
            BusProvider.getInstance().post(CamerasUpdatedEvent(CamerasUpdatedEvent.EventType.FORCE))
        } else {
            // On failure the progress is hidden here, and SetConfigFailedEvent is posted on the
            // bus.
            windowsRequestPendingFlag = false
            saveSettingsController.hideProgress()
            BusProvider.getInstance().post(SetConfigFailedEvent())
        }
    }

    override fun onPause() {
        super.onPause()
        cancelVideoRequest()
        saveSettingsController.hideProgress()
        // Cleared so that a config update that arrives after resuming is not taken as the end of a
        // save.
        windowsRequestPendingFlag = false
        handler2.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Asks for live video again, since onPause cancelled it, then checks that the camera can
        // still be edited; this can close the screen.
        requestLiveVideo()

        checkCameraState()
    }

    companion object {
    }
}

/*
 * Runs the saved-media screen for one camera. It shows a marquee with the latest or selected
 * media, where stored or live video can play, and a thumbnails list with photo and video filters,
 * date fields and capture buttons, plus an optional signal strength mode. onCreate builds the
 * fragments and listeners and injects dependencies, and onResume and onPause register and
 * unregister the settings handler on the bus. Selection events from the bus replace the marquee
 * with a single-item fragment and set the controls for that media type. The video callbacks and
 * the pending action handler's queued messages all lead to updateControlPanel, which recomputes
 * the title and which buttons are enabled.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.core.os.bundleOf

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker
import com.pelrevel.android.pelrevel.databinding.ActivityVideoMonitoringBinding
import com.pelrevel.android.pelrevel.events.MediaExportResultEvent
import com.pelrevel.android.pelrevel.events.MediaSelectedEvent
import com.pelrevel.android.pelrevel.events.VideoPlayCompletedEvent
import com.pelrevel.android.pelrevel.events.VideoUrlRequestEvent
import com.pelrevel.android.pelrevel.fragments.MediaMarqueeFragment
import com.pelrevel.android.pelrevel.fragments.SpecificSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.ThumbnailsFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.MediaType
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.FontManager
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.SBTwoColumnRadioGroup
import com.pelrevel.phone.R

import javax.inject.Inject

class VideoMonitoringActivity : VideoStateActivity(), SpecificSettingsUsercodeVerificationFragment.SettingsVerificationCompleteListener {
    /**
     * Inflated on first access, and viewBinding returns this same instance, so every view lookup
     * in this class goes through one binding.
     */
    private val _mainActivityContentBinding: ActivityVideoMonitoringBinding by lazy {
        ActivityVideoMonitoringBinding.inflate(layoutInflater)
    }
    override val viewBinding: ActivityVideoMonitoringBinding
        get() = this._mainActivityContentBinding

    /**
     * Filled by the inject call in onCreate. updateControlPanel reads it, so no control panel
     * update may run before that call.
     */
    @Inject
    lateinit var cameraPalpitationTracker: CameraPalpitationTracker
    /**
     * Not injected: onCreate builds it. onResume, onPause and onDetachVerification use it, and the
     * lifecycle runs onCreate before any of them.
     */
    lateinit var settingsEventHandler: SettingsEventHandler
    /**
     * The last fragment placed in the marquee container. onResume puts it back, and a selection
     * whose media has no type sets it to null.
     */
    var mediaMarqueeFragment: MediaMarqueeFragment? = null
    /**
     * Set only when onCreate finds a camera. Otherwise it stays null, and the filter and playback
     * code checks for that.
     */
    var thumbnailsFragment: ThumbnailsFragment? = null
    var videoFilterView: LinearLayout? = null
    var videoFilterImageView: ImageView? = null
    var snapshotFilterView: LinearLayout? = null
    var snapshotFilterImageView: ImageView? = null
    /**
     * Built once with the activity, so the same listener instances go to the filter views in
     * onCreate.
     */
    val snapshotFilterClickListener = ClickActionListener(this, 3)
    val videoFilterClickListener = ClickActionListener(this, 4)

    /**
     * Points at the same frame that every marquee fragment is placed in.
     */
    override val videoContainerId: Int get() {
        return R.id.marqueeFrameLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val camera = camera
        if (camera != null) {
            // The thumbnails list gets the camera id as its argument. With no camera, no list is
            // created.
            val newThumbnailsFragment = ThumbnailsFragment()
            newThumbnailsFragment.arguments = bundleOf("extraCameraId" to camera.id)
            supportFragmentManager.beginTransaction().replace(R.id.thumbnailsFrameLayout, newThumbnailsFragment, "ThumbnailsFragment").commit()
            this.thumbnailsFragment = newThumbnailsFragment
        }
        viewBinding.mediaTypeRadio.setRadioClickListener(object : SBTwoColumnRadioGroup.SBTwoColumnRadioGroupListener {
            override fun onRadioSelected(groupName: String?) {
                // Options are matched with contains against the localized labels, in the order
                // all, photo, video, so the first label found in the name wins. A null or
                // unmatched name changes nothing, and neither does a missing thumbnails fragment.
                // Each branch sets both flags, reloads the media and then redraws the icons.
                val allMediaOption = this@VideoMonitoringActivity.getString(R.string.all)
                val photosOption = this@VideoMonitoringActivity.getString(R.string.photo)
                val videoOption = this@VideoMonitoringActivity.getString(R.string.video)
                val fragment = this@VideoMonitoringActivity.thumbnailsFragment
                if (fragment != null) {
                    if (groupName?.contains(allMediaOption) == true) {
                        fragment.videoFilterOn = true
                        fragment.snapshotFilterOn = true
                        fragment.reloadMedia()
                        fragment.updateFilterIcons()
                    } else if (groupName?.contains(photosOption) == true) {
                        fragment.videoFilterOn = true
                        fragment.snapshotFilterOn = false
                        fragment.reloadMedia()
                        fragment.updateFilterIcons()
                    } else if (groupName?.contains(videoOption) == true) {
                        fragment.videoFilterOn = false
                        fragment.snapshotFilterOn = true
                        fragment.reloadMedia()
                        fragment.updateFilterIcons()
                    }
                }
            }
        })
        // The date fields and both filter views each get a ClickActionListener with its own action
        // number.
        viewBinding.dateFromText.setOnClickListener(ClickActionListener(this, 5))
        viewBinding.dateToText.setOnClickListener(ClickActionListener(this, 6))
        try {
            this.videoFilterView = viewBinding.root.findViewById<LinearLayout>(R.id.videoFilterView)
            this.videoFilterImageView = viewBinding.root.findViewById<ImageView>(R.id.videoFilterImageView)
        } catch (exception: Exception) {
            // The filter views are left unset if the lookup fails.
        }
        // A listener is attached only when the lookup found the view.
        if (this.videoFilterView != null) {
            this.videoFilterView!!.setOnClickListener(this.videoFilterClickListener)
        }
        try {
            this.snapshotFilterView = viewBinding.root.findViewById<LinearLayout>(R.id.snapshotFilterView)
            this.snapshotFilterImageView = viewBinding.root.findViewById<ImageView>(R.id.snapshotFilterImageView)
        } catch (exception2: Exception) {
            // The filter views are left unset if the lookup fails.
        }
        if (this.snapshotFilterView != null) {
            this.snapshotFilterView!!.setOnClickListener(this.snapshotFilterClickListener)
        }
        viewBinding.navigationBar.setupTextOnRight(R.string.saved_media, R.string.edit, ClickActionListener(this, 0), ClickActionListener(this, 1))
        // Injection happens here, before onResume first calls updateControlPanel, which needs
        // cameraPalpitationTracker.
        PelreVelApplication.getAppComponent().inject(this)
        this.settingsEventHandler = SettingsEventHandler(this, null, null, null)
        // Media mode is checked before the listener is attached, so setting this default does not
        // fire it.
        viewBinding.mediaModeRadioButton.setChecked(true)
        viewBinding.modeRadioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                if (checkedId == R.id.mediaModeRadioButton) {
                    this@VideoMonitoringActivity.removeUserInterfaceFragment()
                } else if (checkedId == R.id.signalStrengthRadioButton) {
                    // Signal strength mode swaps the filters panel for the signal container, and
                    // removeUserInterfaceFragment swaps them back.
                    this@VideoMonitoringActivity.viewBinding.filtersAndActionsFrameLayout.setVisibility(View.GONE)
                    this@VideoMonitoringActivity.viewBinding.signalStrengthLayoutContainer.setVisibility(View.VISIBLE)
                    // The signal strength screen itself (CameraWifiSignalFragment) goes in the container.
                    ModeCheckedListener(this@VideoMonitoringActivity).onCheckedChanged(group, checkedId)
                }
            }
        })
        // The marquee starts with the latest media from the camera. Nothing is placed when there
        // is no camera or the activity is finishing.
        showLatestMarquee()
        viewBinding.marqueePlayImageView.setOnClickListener(ClickActionListener(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (!DisplayUtils.isTablet(this)) {
            // On phones, landscape hides the system UI and portrait shows it.
            if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ViewUtils.hideSystemUi(this@VideoMonitoringActivity)
            } else {
                ViewUtils.showSystemUi(this@VideoMonitoringActivity)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Any pending video request is dropped whenever the screen stops.
        cancelVideoRequest()
    }

    override fun onResume() {
        super.onResume()
        // The settings handler listens only while the screen is resumed. onPause unregisters it,
        // so the two calls stay paired.
        BusProvider.getInstance().register(this.settingsEventHandler)
        // updateVideoState runs before updateControlPanel, which reads the video state flags and
        // videoState.
        updateVideoState()
        updateControlPanel()
        val marqueeFragment = this.mediaMarqueeFragment
        if (marqueeFragment != null) {
            try {
                // The saved marquee is put back in its frame. commitAllowingStateLoss lets this
                // commit go through even if state was already saved, and the pending transactions
                // are executed at once.
                supportFragmentManager.beginTransaction().replace(R.id.marqueeFrameLayout, marqueeFragment, MEDIA_MARQUEE_TAG).commitAllowingStateLoss()
                supportFragmentManager.executePendingTransactions()
            } catch (e: IllegalStateException) {
                // Ignored: the marquee is shown again on the next resume.
            }
        }
    }

    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this.settingsEventHandler)
    }

    /**
     * The start of playback only redraws the controls.
     */
    override fun onVideoPlaybackStarted() {
        updateControlPanel()
    }

    override fun onVideoPlayerReady() {
        // The list is refreshed only when a media item is selected and the fragment is added. On phones the
        // screen is locked to portrait while the player is ready.
        if (this.thumbnailsFragment != null && this.thumbnailsFragment!!.selectedMedia != null && this.thumbnailsFragment!!.isAdded) {
            this.thumbnailsFragment!!.mediaHistoryAdapter.notifyDataSetChanged()
        }
        if (!DisplayUtils.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onVideoPlaybackStopped() {
        // With a thumbnails list, the selected row is redrawn and the controls are refreshed.
        // Without one, showLatestMarquee is called instead.
        if (this.thumbnailsFragment != null) {
            if (this.thumbnailsFragment!!.selectedMedia != null && this.thumbnailsFragment!!.isAdded) {
                this.thumbnailsFragment!!.mediaHistoryAdapter.notifyDataSetChanged()
            }
            updateControlPanel()
        } else {
            showLatestMarquee()
        }
        // On phones, the screen goes back to portrait with the system UI shown once playback
        // stops.
        if (!DisplayUtils.isTablet(this)) {
            if (!DisplayUtils.isTablet(this)) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            ViewUtils.showSystemUi(this)
        }
    }

    /**
     * On phones, an error lifts the orientation lock and matches the system UI to the current
     * orientation, as onStart does.
     */
    fun onVideoPlayerError() {
        if (!DisplayUtils.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            if (!DisplayUtils.isTablet(this)) {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewUtils.hideSystemUi(this)
                } else {
                    ViewUtils.showSystemUi(this)
                }
            }
        }
    }

    override fun onCameraMissing() {
        // With no camera, the screen closes.
        finish()
    }

    override fun refreshVideoControls() {
        updateControlPanel()
    }

    fun getCurrentCameraName(): String? {
        return if (this.camera != null) this.camera!!.name else null
    }

    /**
     * Rebuilds the title and the state of each control from the camera, videoState, the playback
     * flags and the pending handler messages. It is called on resume, on playback start and stop,
     * from refreshVideoControls and after a selection.
     */
    fun updateControlPanel() {
        val camera = this.camera
        // Example: name Front and state text Idle give "Front (Idle)". The notes "(Idle)" start at
        // index 6 and end at 12, and the spans below cover that range. A null camera or name gives
        // the text "null", and a null state gives "()".
        val cameraName = "${camera?.name} "
        val statusText = videoState.stateText
        val cameraNotes = "(" + (statusText ?: "") + ")"
        val text = cameraName + cameraNotes
        val sText = SpannableString(text)
        val cameraNameStartIndex = text.indexOf(cameraNotes)
        val cameraNotesStartIndex = cameraNotes.length + cameraNameStartIndex
        val applicationContext = getApplicationContext()
        val textTypeface = FontManager.getRegularTypeface(applicationContext)
        val textColor = resources.getColor(R.color.sb_9b9b9b)
        // The whole title gets the regular style first. The notes range is then styled again
        // below.
        sText.setSpan(StyleSpan(textTypeface.getStyle()), 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val textHandler = this.pendingActionHandler
        // If any of these eight failure messages is pending, the notes are drawn in the delete
        // color and bold. Otherwise they stay gray and regular.
        if (textHandler != null && (textHandler.hasMessages(PendingActionEnum.CAMERA_IN_WRONG_MODE.code) || textHandler.hasMessages(PendingActionEnum.STORED_VIDEO_FAILURE.code) || textHandler.hasMessages(PendingActionEnum.SNAPSHOT_FAILURE.code) || textHandler.hasMessages(PendingActionEnum.CAMERA_NOT_IDLE_UNAVAILABLE_FEATURE.code) || textHandler.hasMessages(PendingActionEnum.LIVE_VIDEO_FAILURE.code) || textHandler.hasMessages(PendingActionEnum.STORED_VIDEO_REQUEST_FAILURE.code) || textHandler.hasMessages(PendingActionEnum.VIDEO_TIMED_OUT.code) || textHandler.hasMessages(PendingActionEnum.CAMERA_DISCONNECTED_UNAVAILABLE_FEATURE.code))) {
            val failureColor = resources.getColor(R.color.sb_delete_color)
            val failureTypeface = FontManager.getBoldTypeface(applicationContext)
            sText.setSpan(ForegroundColorSpan(failureColor), cameraNameStartIndex, cameraNotesStartIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            sText.setSpan(StyleSpan(failureTypeface.getStyle()), cameraNameStartIndex, cameraNotesStartIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        } else {
            sText.setSpan(ForegroundColorSpan(textColor), cameraNameStartIndex, cameraNotesStartIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            sText.setSpan(StyleSpan(textTypeface.getStyle()), cameraNameStartIndex, cameraNotesStartIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        val navTextView = viewBinding.navigationBar.titleTextView
        if (navTextView != null) {
            navTextView.setText(sText)
        }
        val takeVideoEnabled = canRecordVideo
        // Alpha 0.5 only dims a disabled button. The click listener is replaced on every call and
        // receives the enabled flag.
        if (takeVideoEnabled) {
            viewBinding.takeVideoViewGroup.setAlpha(1.0f)
        } else {
            viewBinding.takeVideoViewGroup.setAlpha(0.5f)
        }
        viewBinding.takeVideoViewGroup.setOnClickListener(EnabledClickListener(takeVideoEnabled, this, 0))
        // The live button reads Stop with the stop icon while waiting for live video, while a
        // LIVE_VIDEO_STOPPING message is pending, or while live video plays. Otherwise it reads
        // Watch with the play icon.
        if (!isWaitingForLiveVideo) {
            val liveVideoHandler = pendingActionHandler
            if ((liveVideoHandler == null || !liveVideoHandler.hasMessages(PendingActionEnum.LIVE_VIDEO_STOPPING.code)) && !isLiveVideoPlaying) {
                viewBinding.liveVideoButtonTextView.setText(getString(R.string.watch))
                viewBinding.liveVideoButtonImageView.setImageResource(R.drawable.ic_play)
            } else {
                viewBinding.liveVideoButtonTextView.setText(getString(R.string.stop))
                viewBinding.liveVideoButtonImageView.setImageResource(R.drawable.ic_stop)
            }
        } else {
            viewBinding.liveVideoButtonTextView.setText(getString(R.string.stop))
            viewBinding.liveVideoButtonImageView.setImageResource(R.drawable.ic_stop)
        }
        // The live group stays enabled while live video plays, so its Stop action stays available
        // even when canPlayLiveVideo is false.
        val videoHistoryButtonEnabled = isLiveVideoPlaying || canPlayLiveVideo
        if (!videoHistoryButtonEnabled) {
            viewBinding.liveVideoViewGroup.setAlpha(0.5f)
        } else {
            viewBinding.liveVideoViewGroup.setAlpha(1.0f)
        }
        viewBinding.liveVideoViewGroup.setOnClickListener(EnabledClickListener(this, videoHistoryButtonEnabled))
        // Snapshots are disabled with no camera or an unable camera. They are also disabled during
        // a pending snapshot or live stop, recording, waiting for live video, or live or stored
        // playback.
        var takeSnapshotEnabled = true
        val snapshotCamera = this.camera
        val snapshotHandler = this.pendingActionHandler
        if (snapshotCamera == null || !snapshotCamera.isCameraAbleToTakeSnapshot()) {
            takeSnapshotEnabled = false
        } else if ((snapshotHandler != null && snapshotHandler.hasMessages(PendingActionEnum.TAKING_SNAPSHOT.code)) || (snapshotHandler != null && snapshotHandler.hasMessages(PendingActionEnum.LIVE_VIDEO_STOPPING.code)) || isRecordingVideo || isWaitingForLiveVideo || isLiveVideoPlaying || isStoredVideoPlaying) {
            takeSnapshotEnabled = false
        }
        if (takeSnapshotEnabled) {
            viewBinding.takeSnapshotViewGroup.setAlpha(1.0f)
        } else {
            viewBinding.takeSnapshotViewGroup.setAlpha(0.5f)
        }
        viewBinding.takeSnapshotViewGroup.setOnClickListener(EnabledClickListener(takeSnapshotEnabled, this, 2))
        // Playback hides the marquee play icon. In this class, only the selection of a video clip
        // shows it again.
        if (isLiveVideoPlaying || isStoredVideoPlaying) {
            viewBinding.marqueePlayImageView.setVisibility(View.GONE)
        }
        // The mode switch appears only when the tracker says this camera should palpitate.
        // Otherwise media mode is forced back, which also removes any userInterface fragment.
        if (cameraPalpitationTracker.shouldPalpitate(this.camera)) {
            viewBinding.modeRadioGroup.setVisibility(View.VISIBLE)
        } else {
            viewBinding.modeRadioGroup.setVisibility(View.GONE)
            removeUserInterfaceFragment()
        }
    }

    /**
     * Restores media mode: media and filters are shown, the signal panel is hidden, and any fragment tagged
     * "userInterface" is removed. commitAllowingStateLoss lets this run after state has been
     * saved.
     */
    fun removeUserInterfaceFragment() {
        viewBinding.mediaLayout.setVisibility(View.VISIBLE)
        viewBinding.filtersAndActionsFrameLayout.setVisibility(View.VISIBLE)
        viewBinding.signalStrengthLayoutContainer.setVisibility(View.GONE)
        val fragmentManager = supportFragmentManager
        val userFragment = fragmentManager.findFragmentByTag("userInterface")
        if (userFragment != null) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.remove(userFragment)
            fragmentTransaction.commitAllowingStateLoss()
            try {
                fragmentManager.executePendingTransactions()
            } catch (e: IllegalStateException) {
                // Ignored: the removal is applied with the next pending transactions.
            }
        }
    }

    override fun onDetachVerification(category: String, identifier: Long, dialogId: Int, authToken: String?) {
        // The verification result is passed unchanged to settingsEventHandler, which onCreate has
        // already built.
        this.settingsEventHandler.startSettingsActivity(dialogId, category, identifier, authToken)
    }

    fun showLatestMarquee() {
        // Skipped while finishing, so no transaction is committed on a closing activity. This uses
        // commit rather than commitAllowingStateLoss, so it has to run before state is saved.
        if (!isFinishing && this.camera != null) {
            val cameraId = this.camera!!.modelId
            val mediaFragment = MediaMarqueeFragment()
            mediaFragment.arguments = Bundle()
            mediaFragment.arguments?.putLong("cameraId", cameraId)
            mediaFragment.arguments?.putInt("operatingModeId", MediaMarqueeFragment.MODE.LATEST_FROM_CAMERA.value)
            supportFragmentManager.beginTransaction().replace(R.id.marqueeFrameLayout, mediaFragment, MEDIA_MARQUEE_TAG).commit()
            this.mediaMarqueeFragment = mediaFragment
        }
    }

    /**
     * A null image view is skipped. A null thumbnails fragment gives the off icon.
     */
    fun updateFilterIcons() {
        if (this.videoFilterImageView != null) {
            this.videoFilterImageView!!.setImageResource(if (this.thumbnailsFragment != null && this.thumbnailsFragment!!.snapshotFilterOn) R.drawable.toggle_button_filter_on else R.drawable.toggle_button_filter_off)
        }
        if (this.snapshotFilterImageView != null) {
            this.snapshotFilterImageView!!.setImageResource(if (this.thumbnailsFragment != null && this.thumbnailsFragment!!.videoFilterOn) R.drawable.toggle_button_filter_on else R.drawable.toggle_button_filter_off)
        }
    }

    @Subscribe
    fun onMediaSelectedEvent(mediaSelectedEvent: MediaSelectedEvent) {
        // A new selection first removes any queued stored video request and clears the pending
        // message, then stops playback before the marquee changes.
        val handler = this.pendingActionHandler
        if (handler != null) {
            handler.removeMessages(PendingActionEnum.STORED_VIDEO_REQUESTING.code)
            handler.pendingMessage = null
        }
        stopVideoPlayback()
        updateVideoState()
        val mediaData = mediaSelectedEvent.mediaDataHolder
        // A null media holder leaves the marquee and controls as they were, after playback has
        // already been stopped.
        if (mediaData != null) {
            viewBinding.marqueePlayImageView.setImageResource(R.drawable.camera_player_selector)
            this.mediaData = mediaData
            if (!isFinishing) {
                var selectedFragment: MediaMarqueeFragment? = null
                val type = mediaData.mediaType
                // Media with no type gets no marquee, and mediaMarqueeFragment becomes null, so
                // onResume has nothing to put back.
                if (type != null) {
                    val manifestId = mediaData.manifestId
                    val id = mediaData.cameraId
                    // The description joins the date and time text with one space.
                    val description = mediaData.dateDescription + " " + mediaData.timeDescription
                    val mediaFragment = MediaMarqueeFragment()
                    mediaFragment.arguments = Bundle()
                    mediaFragment.arguments?.putString("mediaId", manifestId)
                    mediaFragment.arguments?.putLong("cameraId", id)
                    mediaFragment.arguments?.putString("currentMediaDescription", description)
                    mediaFragment.arguments?.putInt("mediaTypeId", type.value)
                    mediaFragment.arguments?.putInt("operatingModeId", MediaMarqueeFragment.MODE.SINGLE_IMAGE.value)
                    supportFragmentManager.beginTransaction().replace(R.id.marqueeFrameLayout, mediaFragment, MEDIA_MARQUEE_TAG).commit()
                    selectedFragment = mediaFragment
                }
                this.mediaMarqueeFragment = selectedFragment
            }
            // The play icon shows only for video clips. The delete and save controls show only for
            // snapshots, and save stays hidden on tablets.
            if (mediaData.mediaType == MediaType.VIDEO_CLIP) {
                viewBinding.marqueePlayImageView.setVisibility(View.VISIBLE)
            } else {
                viewBinding.marqueePlayImageView.setVisibility(View.GONE)
            }
            if (mediaData.mediaType == MediaType.SNAPSHOT) {
                viewBinding.marqueeControlsLayout.setVisibility(View.VISIBLE)
                viewBinding.deleteMediaViewGroup.setOnClickListener(SnapshotActionListener(this, mediaData, 0))
                if (ApplicationStateManager.sharedInstance.isTablet) {
                    viewBinding.saveMediaViewGroup.setVisibility(View.GONE)
                } else {
                    viewBinding.saveMediaViewGroup.setVisibility(View.VISIBLE)
                    viewBinding.saveMediaViewGroup.setOnClickListener(SnapshotActionListener(this, mediaData, 1))
                }
            } else {
                viewBinding.marqueeControlsLayout.setVisibility(View.GONE)
            }
            // Controls are recomputed last, after mediaData and the marquee are set.
            updateControlPanel()
        }
    }

    @Subscribe
    fun onVideoUrlRequestEvent(urlRequestEvent: VideoUrlRequestEvent?) {
        // A URL request plays the stored video for the last selected media. With no selection it
        // does nothing.
        val holder = this.mediaData
        if (holder != null) {
            playStoredVideo(holder)
        }
    }

    @Subscribe
    fun onVideoPlayCompletedEvent(completedEvent: VideoPlayCompletedEvent?) {
    }

    @Subscribe
    fun onMediaExportResultEvent(event: MediaExportResultEvent) {
        // Saving to the gallery gives a success toast, and a failure gives a warning toast.
        if (event.succeeded) {
            val string = getString(R.string.media_saved_to_gallery)
            ToastHelper.showSuccess(string)
        } else {
            ToastHelper.showWarning(getString(R.string.media_fail_to_save_media))
        }
    }

    companion object {
        /**
         * The tag used for every fragment placed in marqueeFrameLayout, so each new marquee takes
         * the old one's place under the same name.
         */
        val MEDIA_MARQUEE_TAG: String = "mediaMarqueeFragment"
    }
}

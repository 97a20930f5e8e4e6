/*
 * Shows a swipeable pager of thumbnail fragments with one page per camera, plus an extra "all
 * cameras" page first, and keeps a title, dot indicators, a status banner and two capture buttons
 * in step with the selected page. onCreate builds the camera list, adapter and dots, then picks
 * the start page; every page change ends in selectPage, which refreshes title, dots, banner and
 * buttons. Bus events refresh the buttons, or stop playback and open the media paging screen. The
 * `camera` property is read from `cameras` at the pager's current item, so `cameras` must be
 * filled before anything calls it.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.ActivityMobileThumbnailsBinding
import com.pelrevel.android.pelrevel.events.LocalCameraStateUpdateEvent
import com.pelrevel.android.pelrevel.events.MediaSelectedEvent
import com.pelrevel.android.pelrevel.fragments.ThumbnailsFragment
import com.pelrevel.android.pelrevel.model.domain.LocalCameraState
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraState
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * Subclass of VideoStateActivity with no video container (id 0); the playback callbacks are empty,
 * so only status and button refreshes matter here.
 */
class MobileThumbnailsActivity : VideoStateActivity() {

    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider

    /**
     * Assigned in onCreate before the pager, the back handler or selectPage use it.
     */
    lateinit var thumbnailPagerAdapter: ThumbnailPagerAdapter

    /**
     * Set by selectPage; the back handler looks the fragment up again instead of reading this
     * field.
     */
    var currentFragment: ThumbnailsFragment? = null

    lateinit var slideDownAnimation: Animation

    lateinit var slideUpAnimation: Animation

    /**
     * Pager positions index straight into this list: position 0 is the synthetic entry with
     * modelId -1, and real cameras follow.
     */
    var cameras: ArrayList<Camera> = ArrayList()

    /**
     * Includes the synthetic page, so 3 real cameras give 4; it also sizes the dot row.
     */
    var cameraCount: Int = 0

    /**
     * One dot per pager page, in page order, so `pageIndicators[position]` matches the page.
     */
    var pageIndicators: Array<ImageView> = arrayOf()

    private val _mainActivityContentBinding by lazy { ActivityMobileThumbnailsBinding.inflate(layoutInflater) }

    override val viewBinding: ActivityMobileThumbnailsBinding
        get() = _mainActivityContentBinding

    override val isTablet: Boolean
        get() = DisplayUtils.isTablet(this)

    /**
     * Overrides the base camera with the page on screen; with pager item 2 this returns the second
     * real camera, because item 0 is the all-cameras entry.
     */
    override val camera: Camera
        get() = viewBinding.thumbnailsViewPager.let {
            val position = it.currentItem
            cameras[position]
        }

    override val videoContainerId: Int
        get() = 0

    override fun onVideoPlayerReady() {
        // no-op
    }

    /**
     * Closes only when a real camera is shown; on the all-cameras page (modelId -1) the screen
     * stays open.
     */
    override fun onCameraMissing() {
        if (camera.modelId >= 0) {
            finish()
        }
    }

    fun onVideoPlaybackPaused() {
        // no-op
    }

    override fun onVideoPlaybackStarted() {
        // no-op
    }

    override fun onVideoPlaybackStopped() {
        // no-op
    }

    override fun refreshVideoControls() {
        updateCameraStatus()
        updateCaptureButtons(camera)
    }

    override val toolbarTitle: String
        get() = camera.name

    /**
     * instantiateItem returns the fragment already made for the current position. The first back
     * press in edit mode only leaves edit mode; a later press closes the activity.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val currentFragment = thumbnailPagerAdapter
                .instantiateItem(
                    this@MobileThumbnailsActivity.viewBinding.thumbnailsViewPager,
                    this@MobileThumbnailsActivity.viewBinding.thumbnailsViewPager.currentItem
                ) as ThumbnailsFragment

            if (currentFragment.editMode) {
                currentFragment.editMode = false
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen before permanentPreferenceProvider is read.
        PelreVelApplication.appComponent.inject(this)

        // Each listener gets its own integer: 0 and 1 for the two navigation-bar texts, 2 and 3
        // for the capture buttons below.
        viewBinding.navigationBar
            .setupTextOnRight(
                R.string.saved_media,
                R.string.edit,
                MobileThumbnailsClickListener(this, 0),
                MobileThumbnailsClickListener(this, 1)
            )

        // The synthetic entry goes first, so the aggregate view is always page 0 and the list is
        // never empty.
        cameras = ArrayList<Camera>()
            .apply {
                add(
                    Camera(-1).apply { setName(getString(R.string.all_cameras)) }
                )
                addAll(cameraProvider.findAllCameras())
            }

        // The adapter shares this same list, so page numbers and `cameras` indices agree.
        thumbnailPagerAdapter = ThumbnailPagerAdapter(supportFragmentManager).apply { items = cameras }

        viewBinding.thumbnailsViewPager.run {
            adapter = thumbnailPagerAdapter

            // Only selection matters; scrolling callbacks are ignored.
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    selectPage(position)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // no-op
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // no-op
                }
            })
        }

        viewBinding.run {
            takeSnapshotButton.setOnClickListener(MobileThumbnailsClickListener(this@MobileThumbnailsActivity, 2))
            takeVideoButton.setOnClickListener(MobileThumbnailsClickListener(this@MobileThumbnailsActivity, 3))
        }

        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)

        // Read after the adapter is filled, so it counts the all-cameras page too.
        cameraCount = thumbnailPagerAdapter.items.size

        // Builds one unselected dot per page, each with an 8dp right margin, adds it to the dot
        // row and keeps it for later highlighting.
        pageIndicators = ArrayList<ImageView>()
            .apply {
                repeat((0 until cameraCount).count()) {
                    val indicator = ImageView(this@MobileThumbnailsActivity).apply {
                        setImageDrawable(resources.getDrawable(R.drawable.non_selected_camera_indicator))
                    }
                    val params = LinearLayout.LayoutParams(
                        android.app.ActionBar.LayoutParams.WRAP_CONTENT,
                        android.app.ActionBar.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(0, 0, DisplayUtils.dpToPx(8), 0)
                    viewBinding.viewPagerCountDots.addView(indicator, params)
                    add(indicator)
                }
            }
            .toTypedArray()

        // Index 0 always exists because the synthetic entry is always present.
        pageIndicators[0].setImageDrawable(resources.getDrawable(R.drawable.selected_camera_indicator))

        // initialize the view pager to show target camera
        val viewPagerIndex = super.camera
            ?.let { camera ->
                cameras
                    .indexOfFirst { it.modelId == camera.modelId }
                    .takeIf { it >= 0 }
                    ?: 0
            }
            ?: 0
        // Setting the pager to the item it already shows (0) does not dispatch onPageSelected, so
        // page 0 is selected by hand; any other index goes through setCurrentItem and the
        // listener. The index comes from matching the base class camera by modelId, falling back
        // to 0 when that camera is null or not in the list.
        if (viewPagerIndex == defaultPageIndex) {
            selectPage(defaultPageIndex)
        } else {
            setCurrentPage(viewPagerIndex)
        }

        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Cancels any banner animation and returns to "buttons shown, banner hidden".
     * updateCameraStatus can then animate in again on resume, because it only animates when the
     * visibility changes.
     */
    override fun onPause() {
        super.onPause()
        viewBinding.cameraStatusLayout.run {
            clearAnimation()
            visibility = View.INVISIBLE
        }
        viewBinding.captureButtons.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()

        // Runs only when an action bar exists.
        supportActionBar
            ?.run {
                setDisplayHomeAsUpEnabled(true)
                setIcon(R.drawable.ic_nav_cameras)
                @Suppress("DEPRECATION")
                this@MobileThumbnailsActivity.invalidateOptionsMenu()
            }

        updateCameraStatus()
        // When the lookup for the current page's modelId yields null, the elvis `return` leaves
        // onResume without touching the buttons.
        updateCaptureButtons(
            cameraProvider.findById(camera.modelId) ?: return
        )
    }

    /**
     * Recomputes the buttons for the page on screen whenever a local camera state changes.
     */
    @Subscribe
    fun onLocalCameraStateUpdated(event: LocalCameraStateUpdateEvent?) {
        updateCaptureButtons(camera)
    }

    private fun setCurrentPage(pageNum: Int) {
        viewBinding.thumbnailsViewPager.setCurrentItem(pageNum)
    }

    /**
     * While true, each media selection opens the paging screen. When false, the next event only
     * stops playback and sets the flag back to true.
     */
    private var skipNextMediaEvent = true

    @Subscribe
    fun onMediaSelectedEvent(mediaSelectedEvent: MediaSelectedEvent) {
        // cancel playback requesting
        pendingActionHandler?.run {
            // cancel loading selected capture
            removeMessages(PendingActionEnum.STORED_VIDEO_REQUESTING.code)
            // Drops queued stored-video requests and the pending message, so an earlier selection
            // does not start loading after this one.
            pendingMessage = null
        }

        // stop video playback
        stopVideoPlayback()

        // Playback is stopped and the state refreshed before the skip check, so even a skipped
        // event stops video.
        updateVideoState()

        // abort handling of selected media
        if (!skipNextMediaEvent) {
            skipNextMediaEvent = true
            return
        }

        // start paging activity
        mediaSelectedEvent
            .mediaDataHolder
            ?.run {
                // Nothing starts when the event carries no mediaDataHolder.
                val cameraId = cameraId
                val manifestId = manifestId
                val isAllCameras = mediaSelectedEvent.isAllCameras
                MobileMediaPagingActivity.start(this@MobileThumbnailsActivity, cameraId, manifestId, isAllCameras)
            }
    }

    /**
     * A fragment for a position is built from that camera's `id`; the state adapter may drop and
     * rebuild pages that are off screen.
     */
    inner class ThumbnailPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        var items: List<Camera> = emptyList()

        override fun getCount() = items.size

        override fun getItem(position: Int) = ThumbnailsFragment.newInstance(id = items[position].id)
    }

    /* PRIVATE SECTION */

    private fun updateCaptureButtons(camera: Camera) {
        // A disabled camera turns off both buttons. Otherwise each button needs its capability and
        // must not already be in the matching local state. Example: a snapshot-capable camera in
        // TAKING_SNAPSHOT gets its snapshot button disabled, while the video button depends only
        // on its own checks.
        if (camera.isEnabled) {
            if (camera.isCameraAbleToTakeSnapshot) {
                viewBinding.takeSnapshotButton.isEnabled =
                    !cameraManager.hasState(camera.modelId.toLong(), LocalCameraState.TAKING_SNAPSHOT)
            } else {
                viewBinding.takeSnapshotButton.isEnabled = false
            }
            if (camera.isCameraAbleToTakeVideo) {
                viewBinding.takeVideoButton.isEnabled =
                    !cameraManager.hasState(camera.modelId.toLong(), LocalCameraState.RECORDING_VIDEO)
            } else {
                viewBinding.takeVideoButton.isEnabled = false
            }
        } else {
            viewBinding.run {
                takeSnapshotButton.isEnabled = false
                takeVideoButton.isEnabled = false
            }
        }
    }

    /**
     * A device state from the camera wins. Only in other states does the video state's pending
     * action choose the text, and no pending action, or one not listed, hides the banner.
     */
    private fun updateCameraStatus() = camera
        .run {
            var show = true
            when (stateEnum) {
                CameraState.DISCONNECTED -> {
                    viewBinding.statusIconImageView.visibility = View.VISIBLE
                    viewBinding.statusIconImageView.setImageResource(R.drawable.camera_disconnected_24dp)
                    viewBinding.cameraStatusTextView.setText(R.string.camera_state_disconnected)
                }

                CameraState.INITIALIZING -> showStatusText(R.string.camera_state_initializing)
                CameraState.UPGRADING_FIRMWARE -> showStatusText(R.string.camera_state_upgrading_firmware)
                CameraState.TAKING_SNAPSHOTS -> showStatusText(R.string.the_camera_is_taking_a_snapshot)
                CameraState.TAKING_VIDEO -> showStatusText(R.string.the_camera_is_recording_video)

                else -> videoState.pendingAction?.run {
                    when (this) {
                        PendingActionEnum.TAKING_SNAPSHOT -> showStatusText(R.string.the_camera_is_taking_a_snapshot)
                        PendingActionEnum.RECORDING_VIDEO -> showStatusText(R.string.the_camera_is_recording_video)
                        PendingActionEnum.CAMERA_DISCONNECTED_UNAVAILABLE_FEATURE -> {
                            viewBinding.statusIconImageView.visibility = View.VISIBLE
                            viewBinding.statusIconImageView.setImageResource(R.drawable.camera_disconnected_24dp)
                            viewBinding.cameraStatusTextView.setText(R.string.camera_disconnected_unavailable_feature)
                        }
                        else -> show = false
                    }
                } ?: run { show = false }
            }

            // Animates only when visibility actually changes; a new message while the banner is
            // shown just swaps text. Sliding up shows the banner and hides the capture buttons at
            // the start.
            if (show && viewBinding.cameraStatusLayout.visibility != View.VISIBLE) {
                slideUpAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        viewBinding.cameraStatusLayout.visibility = View.VISIBLE
                        viewBinding.captureButtons.visibility = View.INVISIBLE
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        // no-op
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                        // no-op
                    }
                })
                // clearAnimation cancels an animation still running, so the new one starts from a
                // known state.
                viewBinding.cameraStatusLayout.run {
                    clearAnimation()
                    startAnimation(slideUpAnimation)
                }
            } else if (!show && viewBinding.cameraStatusLayout.visibility == View.VISIBLE) {
                // Sliding down keeps the banner visible during the motion and gives the buttons
                // back only at the end.
                slideDownAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        viewBinding.cameraStatusLayout.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                        // no-op
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        viewBinding.captureButtons.visibility = View.VISIBLE
                        viewBinding.cameraStatusLayout.visibility = View.INVISIBLE
                    }
                })
                viewBinding.cameraStatusLayout.run {
                    clearAnimation()
                    startAnimation(slideDownAnimation)
                }
            }
        }

    /**
     * Hides the icon with GONE so the text takes its space; the two disconnect cases make the icon
     * visible again themselves.
     */
    private fun showStatusText(textLink: Int) {
        viewBinding.statusIconImageView.visibility = View.GONE
        viewBinding.cameraStatusTextView.setText(textLink)
    }

    /**
     * The title comes from `camera`, i.e. the current item. The dots are reset, then `position` is
     * highlighted, so `position` must be below cameraCount.
     */
    private fun selectPage(position: Int) {
        viewBinding.pagerTitle.text = toolbarTitle
        currentFragment = thumbnailPagerAdapter.instantiateItem(viewBinding.thumbnailsViewPager, viewBinding.thumbnailsViewPager.currentItem) as ThumbnailsFragment
        // Update the position of the view pager indicator
        supportActionBar?.setTitle(toolbarTitle ?: "")
        repeat((0 until cameraCount).count()) {
            pageIndicators[it].setImageDrawable(resources.getDrawable(R.drawable.non_selected_camera_indicator))
        }
        pageIndicators[position].setImageDrawable(resources.getDrawable(R.drawable.selected_camera_indicator))
        updateCameraStatus()
        updateCaptureButtons(camera)
    }

    companion object {
        /**
         * Page 0 is the synthetic all-cameras page.
         */
        private const val defaultPageIndex = 0
    }
}

/*
 * Shows stored media as a grid split into sections by date, with type and date filters and an edit
 * mode for deleting media. It covers one camera, or every camera when the id is negative. onCreate
 * asks ApiManager for the first 500 history entries, and the matching MediaHistoryUpdatedEvent on
 * the bus triggers reloadMedia. reloadMedia's GetMediaTask queries MediaProvider off the main
 * thread, then replaces mediaList, rebuilds the sections and refreshes the adapter. Deletion goes
 * through DeleteCameraMediaRequest, and the bus events that follow remove items and hide the
 * progress view. Bus and access-point listeners are registered only from onResume to onPause, and
 * onPause also cancels the load task and coroutine jobs.
 */
package com.pelrevel.android.pelrevel.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.AsyncTask
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AbsListView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.MobileThumbnailsActivity
import com.pelrevel.android.pelrevel.activities.VideoMonitoringActivity
import com.pelrevel.android.pelrevel.adapters.MediaHistoryAdapter
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.FragmentThumbnailsBinding
import com.pelrevel.android.pelrevel.events.MediaContentUpdatedEvent
import com.pelrevel.android.pelrevel.events.MediaDeleteFailedEvent
import com.pelrevel.android.pelrevel.events.MediaDeletedEvent
import com.pelrevel.android.pelrevel.events.MediaHistoryFailedEvent
import com.pelrevel.android.pelrevel.events.MediaHistoryUpdatedEvent
import com.pelrevel.android.pelrevel.events.MediaSelectedEvent
import com.pelrevel.android.pelrevel.events.push.EndpointConnectionChangedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.manager.definition.AccessPointConnectedListener
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.BitmapCache
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.DeleteCameraMediaRequest
import com.pelrevel.android.pelrevel.rest.camera.GeneralCameraRestResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import dev.dworks.libs.astickyheader.SimpleSectionedGridAdapter
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Job

class ThumbnailsFragment : BaseFragment(), AbsListView.OnScrollListener, AccessPointConnectedListener {
    @JvmField
    @Inject
    var connectionInfoProvider: ConnectionInfoProvider? = null

    @Inject
    lateinit var mediaProvider: MediaProvider

    @JvmField
    @Inject
    var userProvider: UserProvider? = null

    val binding: FragmentThumbnailsBinding by lifecycleViewBinding {
        FragmentThumbnailsBinding.bind(layoutInflater.inflate(R.layout.fragment_thumbnails, null, false))
    }

    internal lateinit var mediaHistoryAdapter: MediaHistoryAdapter
    private var sectionedGridAdapter: SimpleSectionedGridAdapter? = null
    /**
     * Today's date parts, captured in onCreateView; they stay 0 until a view has been created.
     */
    internal var todayDay = 0
    internal var todayMonth = 0
    internal var todayYear = 0
    /**
     * History entries requested in each direction. onCreate sets olderHistoryCount to 500 for its
     * first request, and onMediaHistoryFailedEvent lowers one counter by 500, never below 0.
     */
    internal var olderHistoryCount = 0
    internal var newerHistoryCount = 0
    /**
     * Set when the reply to the pending history request holds fewer than 500 entries, and cleared
     * when it holds 500 or more.
     */
    internal var historyEndReached = false
    /**
     * Id of the history request whose reply is awaited. Only that reply sets historyEndReached and
     * can show the no-media toast. It is cleared when its update or failure event arrives.
     */
    internal var pendingRequestId: String? = null
    internal var editMode = false
    internal val fromDate = Calendar.getInstance()
    internal val toDate = Calendar.getInstance()
    /**
     * Starts as a task that was never executed, so onPause always has a task to cancel.
     * reloadMedia swaps in a new task each time, because an AsyncTask instance can execute only
     * once.
     */
    private var mediaTask: GetMediaTask? = GetMediaTask()
    /**
     * A value of -1 in any of these three means there is no from-date filter; see hasDateFilter.
     */
    internal var fromDateDay = -1
    internal var fromDateMonth = -1
    internal var fromDateYear = -1
    /**
     * Both start on; GetMediaTask turns the pair into the type filter string passed to
     * MediaProvider.
     */
    internal var snapshotFilterOn = true
    internal var videoFilterOn = true
    /**
     * Replaced as a whole by GetMediaTask.onPostExecute and trimmed one item at a time by
     * onMediaDeleteEvent. updateSections must run after each change so the section positions match
     * the items.
     */
    internal var mediaList: ArrayList<MediaDataHolder> = ArrayList()
    /**
     * Media picked in edit mode. While it is empty, the delete button asks whether to delete
     * everything. setEditMode(false) clears it.
     */
    internal val selectedMediaList = ArrayList<MediaDataHolder>()
    /**
     * Emptied, followed by an adapter refresh, whenever the endpoint connection or the access
     * point changes.
     */
    internal val previewCache = HashMap<String?, Boolean?>()
    /**
     * On large screens GetMediaTask fills this with the first loaded item while it is still null.
     */
    internal var selectedMedia: MediaDataHolder? = null
    internal var permissionLauncher: ActivityResultLauncher<String>? = null

    internal val bitmapCache = BitmapCache()
    /**
     * Every job here is cancelled and the map emptied in onPause.
     */
    internal val activeJobs = HashMap<String?, Job>()

    /**
     * Read from the arguments set by newInstance; it is 0 when there are no arguments or the key
     * is missing.
     */
    val cameraId: Long
        get() = arguments?.getLong("extraCameraId") ?: 0L

    /**
     * Toggles edit mode from the menu, then rebuilds the menu so onPrepareOptionsMenu swaps the
     * select and cancel items. Any other item is still reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_select -> setEditMode(true)
            R.id.menu_cancel -> setEditMode(false)
            else -> {}
        }
        activity?.invalidateOptionsMenu()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.select_menu, menu)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
        // Must run first, because mediaProvider is lateinit and the event handlers and
        // GetMediaTask read it.
        PelreVelApplication.getAppComponent().inject(this)
        val apiManager = ApiManager.getInstance()
        val asManager = ApplicationStateManager.getSharedInstance()
        // First history page: offset 0, 500 entries. The returned id lets
        // onMediaHistoryUpdatedEvent tell this reply apart from other updates. The last argument
        // is false only while ApplicationStateManager's pendingSet holds this camera.
        pendingRequestId = apiManager.requestMediaHistory(cameraId, 0, 500, !asManager.pendingSet.contains(cameraId))
        olderHistoryCount = 500
        // Register for the activity results
        permissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.videoFilterView?.setOnClickListener(ThumbnailsClickListener(this, 3))
        binding.snapshotFilterView?.setOnClickListener(ThumbnailsClickListener(this, 0))
        mediaHistoryAdapter = MediaHistoryAdapter(this, binding.root.context)
        binding.mediaHistoryList.setOnScrollListener(this)
        binding.mediaHistoryList.setRecyclerListener(ThumbnailsRecyclerListener(this))
        val adapter =
            SimpleSectionedGridAdapter(
                binding.root.context,
                mediaHistoryAdapter
            )
        sectionedGridAdapter = adapter
        // The sectioned adapter gets the grid view before it is installed as the grid's adapter.
        adapter.setGridView(binding.mediaHistoryList)
        binding.mediaHistoryList.setAdapter(sectionedGridAdapter)
        val today = Calendar.getInstance()
        todayDay = today[Calendar.DAY_OF_MONTH]
        todayMonth = today[Calendar.MONTH]
        todayYear = today[Calendar.YEAR]
        binding.dateFromText?.setOnClickListener(ThumbnailsClickListener(this, 4))
        binding.dateToText?.setOnClickListener(ThumbnailsClickListener(this, 2))
        // Must come after the adapter setup, since setEditMode(false) calls
        // mediaHistoryAdapter.notifyDataSetChanged and reads the grid's visible positions.
        setEditMode(false)
        return binding.root
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        // do nothing
    }

    /**
     * Shows the host's capture buttons with a slide-up animation when the grid is scrolled to its
     * very top, and hides them otherwise. This happens only for a non-negative camera id, on
     * screens that are not large, inside MobileThumbnailsActivity, outside edit mode, and while
     * the fragment is both user-visible and visible. Example: firstVisibleItem 0 with the first
     * child's top at 0 shows the buttons, and a top of -12 hides them.
     */
    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        if (cameraId >= 0) {
            val asManager = ApplicationStateManager.getSharedInstance()
            if (!asManager.isLargeScreen) {
                if (userVisibleHint) {
                    if (isVisible) {
                        val activity = activity
                        if (activity is MobileThumbnailsActivity) {
                            // A grid with no children also counts as being at the top, so an empty
                            // grid keeps the buttons shown.
                            if (firstVisibleItem == 0 && (view.childCount <= 0 || view.getChildAt(0).top >= 0)) {
                                // If the first element is visible and starts at the very beginning
                                if (!editMode) {
                                    if (activity.viewBinding.captureButtons.visibility != View.VISIBLE && activity.viewBinding.captureButtons.visibility != View.VISIBLE) {
                                        activity.viewBinding.captureButtons.visibility = View.VISIBLE
                                        activity.viewBinding.captureButtons.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_up))
                                    }
                                }
                            } else if (!editMode) {
                                hideActivityBar()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Bus and listener registration here is undone in onPause. Events arrive only while both are
     * registered.
     */
    override fun onResume() {
        super.onResume()
        NetworkConnectionManager.getInstance().addAccessPointConnectedListener(this)
        BusProvider.getInstance().register(this)
        // In the all-cameras view the capture bar is hidden on resume, because onScroll leaves the
        // bar alone when the id is negative.
        if (cameraId < 0) {
            if (userVisibleHint) {
                hideActivityBar()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops a running media load, so its result never reaches mediaList after the pause.
        mediaTask?.cancel(true)
        NetworkConnectionManager.getInstance().removeAccessPointConnectedListener(this)
        BusProvider.getInstance().unregister(this)
        for ((_, value) in activeJobs) {
            value.cancel(null)
        }
        activeJobs.clear()
    }

    /**
     * Re-applying the current edit mode when the page becomes visible refreshes the navigation bar
     * text and, outside edit mode, the capture buttons. The isAdded check skips calls made while
     * the fragment is not attached.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (isAdded) {
            if (visible) {
                setEditMode(editMode)
                if (cameraId < 0 && isVisible) {
                    hideActivityBar()
                }
            }
        }
    }

    /**
     * Shows select outside edit mode and cancel inside it, the two ids that onOptionsItemSelected
     * handles.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (editMode) {
            if (com.pelrevel.android.pelrevel.utils.Logging.LOG_LEVEL <= Logging.INFO) {
            }
            menu.findItem(R.id.menu_select).isVisible = false
            menu.findItem(R.id.menu_cancel).isVisible = true
        } else {
            menu.findItem(R.id.menu_select).isVisible = true
            menu.findItem(R.id.menu_cancel).isVisible = false
        }
        activity?.invalidateOptionsMenu()
    }

    /**
     * Click listeners are attached again on every call, so both onCreateView and
     * setUserVisibleHint leave the delete and save buttons wired. The host's navigation bar shows
     * cancel while editing and edit otherwise.
     */
    fun setEditMode(editMode: Boolean) {
        binding.deleteButton.setOnClickListener(ThumbnailsClickListener(this, 1))
        binding.saveButton.setOnClickListener(ThumbnailsClickListener(this, 5))
        this.editMode = editMode
        val activity = activity
        if (activity != null) {
            if (activity is MobileThumbnailsActivity) {
                activity.viewBinding.navigationBar.setRightText(if (editMode) R.string.cancel else R.string.edit)
            } else if (activity is VideoMonitoringActivity) {
                if (editMode) {
                    activity.viewBinding.navigationBar.setRightText(R.string.cancel)
                } else {
                    activity.viewBinding.navigationBar.setRightText(R.string.edit)
                }
            }
        }
        // Entering edit mode shows the edit bar and hides the capture buttons. The save button
        // appears only on devices that are not tablets.
        if (editMode) {
            binding.editLayout.visibility = View.VISIBLE
            binding.deleteButton.visibility = View.VISIBLE
            binding.deleteButton.setText(R.string.delete_all)
            hideActivityBar()
            binding.saveButton.visibility =
                if (!ApplicationStateManager.getSharedInstance().isTablet) View.VISIBLE else View.GONE
        } else {
            binding.editLayout.visibility = View.GONE
            // Leaving edit mode drops the selection and redraws the grid, so no item stays marked
            // as selected.
            selectedMediaList.clear()
            mediaHistoryAdapter.notifyDataSetChanged()
            binding.deleteButton.setText(R.string.delete_all)
            binding.deleteButton.contentDescription = getString(R.string.delete_all_media_button)
            val hostActivity = activity
            if (hostActivity is MobileThumbnailsActivity) {
                hostActivity.invalidateOptionsMenu()
            }
            // Replays onScroll with the current positions so the capture buttons come back if the
            // grid is at its top. onScroll does not read visibleItemCount.
            onScroll(
                binding.mediaHistoryList,
                binding.mediaHistoryList.firstVisiblePosition,
                binding.mediaHistoryList.lastVisiblePosition - binding.mediaHistoryList.firstVisiblePosition,
                binding.mediaHistoryList.count
            )
        }
    }

    /**
     * Handle click of delete button
     */
    fun deleteSelectedMedia() {
        // With nothing selected, the button means delete all. Its confirm button hands off to
        // DialogButtonClickListener, and this method starts no request in this case.
        if (selectedMediaList.isEmpty()) {
            val alert = AlertDialog.Builder(binding.root.context)
                .setTitle(R.string.delete_all_media)
                .setMessage(R.string.delete_all_media_message)
                .setPositiveButton(R.string.confirm_capitalC, DialogButtonClickListener(2, this))
            alert.show()
        } else {
            // delete the list of selected media
            val mediaListToDelete = selectedMediaList.toList()
            // Inside the anonymous callback, this refers to the callback object, so the fragment
            // is kept here.
            val fragment = this
            val deleteArgs = DeleteCameraMediaRequest.CameraMediaDeleteArgs()
            for (media in mediaListToDelete) {
                // Each item is addressed by its own camera and manifest id, so one request can
                // cover media from several cameras.
                deleteArgs.add(media.cameraId, media.manifestId)
            }
            DeleteCameraMediaRequest(DeleteCameraMediaRequest.CameraMediaDeleteType.MEDIA_LIST, deleteArgs)
                .execute(object : RestRequest.RequestResult<GeneralCameraRestResponse> {
                    override fun onSuccess(response: GeneralCameraRestResponse) {
                        val cameraRestResponse: GeneralCameraRestResponse.CameraRestResponse? = response.cameraRestResponse
                        val responseCode = cameraRestResponse?.returnCode
                        // Only return code 800 removes the items from MediaProvider. Codes 811,
                        // 812 and 818 each show their own warning; any other code shows nothing
                        // and leaves the items stored.
                        if (responseCode == 800) {
                            ToastHelper.showSuccessResource(R.string.media_deleted)
                            if (Logging.LOG_LEVEL <= Logging.INFO) {
                            }
                            fragment.mediaProvider.deleteMediaWithList(mediaListToDelete)
                        } else {
                            var errorString: String? = null
                            if (responseCode == 811) {
                                errorString = fragment.resources.getString(R.string.camera_response_wrong_schema_version)
                            } else if (responseCode == 812) {
                                errorString = fragment.resources.getString(R.string.camera_response_validation_error)
                            } else if (responseCode == 818) {
                                errorString = fragment.resources.getString(R.string.camera_response_empty_media_list)
                            }
                            if (Logging.LOG_LEVEL <= Logging.INFO) {
                            }
                            errorString?.let { ToastHelper.showWarning(it) }
                        }
                    }

                    override fun onFail(statusCode: Int, errorMessage: String) {
                        ToastHelper.showWarning(errorMessage)
                        if (Logging.LOG_LEVEL <= Logging.INFO) {
                        }
                        // Posted with camera id -1; onMediaDeleteFailedEvent hides the delete
                        // progress for any failure event.
                        BusProvider.getInstance().post(MediaDeleteFailedEvent(-1L, errorMessage))
                    }
                })
        }
        // Runs straight away rather than after the request or dialog completes, so edit mode ends
        // as soon as the button is pressed.
        setEditMode(false)
        activity?.invalidateOptionsMenu()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached bitmaps are dropped together with the view; onLowMemory does the same.
        bitmapCache.resetCache()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (Logging.LOG_LEVEL <= Logging.INFO) {
        }
        bitmapCache.resetCache()
    }

    /**
     * Hides the capture buttons with a slide-down animation, only in MobileThumbnailsActivity and
     * only while they are visible.
     */
    fun hideActivityBar() {
        val activity = activity
        if (activity != null) {
            if (activity is MobileThumbnailsActivity) {
                val mobileThumbnailsActivity = activity
                if (mobileThumbnailsActivity.viewBinding.captureButtons.visibility == View.VISIBLE) {
                    if (mobileThumbnailsActivity.viewBinding.captureButtons.visibility == View.VISIBLE) {
                        mobileThumbnailsActivity.viewBinding.captureButtons.startAnimation(AnimationUtils.loadAnimation(mobileThumbnailsActivity, R.anim.slide_down))
                        mobileThumbnailsActivity.viewBinding.captureButtons.visibility = View.GONE
                    }
                }
            }
        }
    }

    @Subscribe
    fun onMediaUpdatedEvent(event: MediaContentUpdatedEvent) {
        // if all mediaHistory is shown or the event corresponds to the views camId we update
        if (cameraId < 0 || event.cameraId == cameraId) {
            mediaHistoryAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onMediaHistoryUpdatedEvent(event: MediaHistoryUpdatedEvent) {
        // Handles three cases. The first is the reply to pendingRequestId. The second is any other
        // update while a specific camera is shown, which reloads only if cameraIdList holds that
        // camera. The third is any update when the id is -1. Example: a pending reply with count
        // 120 reloads and sets historyEndReached, a count of 500 clears it, and a count of 0 also
        // shows the has_no_media toast.
        if (isAdded) {
            if (event.requestId == pendingRequestId) {
                pendingRequestId = null
                reloadMedia()
                // in case of the first query and no existing history we report back to user
                if (event.count == 0) {
                    val warningMessage = getString(R.string.has_no_media)
                    ToastHelper.showErrorText(warningMessage)
                }
                if (event.count < 500) {
                    historyEndReached = true
                    if (Logging.LOG_LEVEL <= Logging.INFO) {
                    }
                } else {
                    historyEndReached = false
                    if (Logging.LOG_LEVEL <= Logging.INFO) {
                    }
                }
            } else if (cameraId != -1L) {
                if (event.cameraIdList.contains(cameraId)) {
                    reloadMedia()
                }
            } else {
                reloadMedia()
            }
        }
    }

    @Subscribe
    fun onMediaHistoryFailedEvent(event: MediaHistoryFailedEvent) {
        // Failures for other cameras are ignored. A date filter lowers newerHistoryCount by 500,
        // otherwise olderHistoryCount is lowered, and both are then clamped at 0. Example:
        // olderHistoryCount 500 with no date filter becomes 0.
        if (isAdded && event.cameraId == this.cameraId) {
            ToastHelper.showWarning(event.errorMessage)
            if (event.requestId == pendingRequestId) {
                pendingRequestId = null
            }
            if (hasDateFilter()) {
                newerHistoryCount -= 500
            } else {
                olderHistoryCount -= 500
            }
            if (newerHistoryCount < 0) {
                newerHistoryCount = 0
            }
            if (olderHistoryCount < 0) {
                olderHistoryCount = 0
            }
        }
    }

    @Subscribe
    fun onMediaDeleteEvent(event: MediaDeletedEvent) {
        // The progress view is hidden for every delete event, even one that matches no loaded
        // item.
        binding.deleteProgress.visibility = View.GONE
        // Only the first item with the same camera and manifest id is removed. The sections are
        // then rebuilt, because every later position shifts by one.
        if (StringUtils.isNotEmpty(event.manifestId)) {
            // get the media in the mediaList that has the current cameraId and manifestId
            var mediaToRemove: MediaDataHolder? = null
            for (media in mediaList) {
                if (event.cameraId == media.cameraId
                    && event.manifestId == media.manifestId
                ) {
                    mediaToRemove = media
                    break
                }
            }
            if (mediaToRemove != null) {
                mediaList.remove(mediaToRemove)
            }
            updateSections()
            mediaHistoryAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onMediaDeleteFailedEvent(event: MediaDeleteFailedEvent?) {
        binding.deleteProgress.visibility = View.GONE
    }

    @Subscribe
    fun onEndpointConnectionChangedEvent(event: EndpointConnectionChangedEvent?) {
        // While attached, any endpoint change empties the preview cache and redraws the grid;
        // connectOccurred does the same for access-point connections.
        if (isAdded) {
            previewCache.clear()
            mediaHistoryAdapter.notifyDataSetChanged()
        }
    }

    override fun connectOccurred(apSsid: String) {
        if (isAdded) {
            previewCache.clear()
            mediaHistoryAdapter.notifyDataSetChanged()
        }
    }

    /**
     * True only when all three from-date parts are set; onMediaHistoryFailedEvent uses it to
     * choose which counter to lower.
     */
    fun hasDateFilter(): Boolean {
        return fromDateDay != -1 && fromDateMonth != -1 && fromDateYear != -1
    }

    // sections need to be updated when the content changes
    private fun updateSections() {
        // A section starts wherever an item's date description differs from the previous item's,
        // so items with the same date must be next to each other. Example: descriptions Mon, Mon,
        // Tue, Mon give sections at positions 0, 2 and 3.
        var prevSectionTitle: String? = ""
        val sectionTitles = ArrayList<String?>()
        val sectionPositions = ArrayList<Int>()
        for (position in mediaList.indices) {
            val sectionTitle = mediaList[position].dateDescription
            if (prevSectionTitle != sectionTitle) {
                sectionTitles.add(sectionTitle)
                sectionPositions.add(position)
                prevSectionTitle = sectionTitle
            }
        }
        val sections = ArrayList<SimpleSectionedGridAdapter.Section>()
        for (i in sectionPositions.indices) {
            sections.add(SimpleSectionedGridAdapter.Section(sectionPositions[i], sectionTitles[i]))
        }
        sectionedGridAdapter?.setSections(*sections.toTypedArray())
    }

    fun updateFilterIcons() {
        binding.videoFilterImageView?.setImageResource(if (snapshotFilterOn) R.drawable.toggle_button_filter_on else R.drawable.toggle_button_filter_off)
        binding.snapshotFilterImageView?.setImageResource(if (videoFilterOn) R.drawable.toggle_button_filter_on else R.drawable.toggle_button_filter_off)
    }

    // visualize selection count on top
    fun updateSelectionTitle(selectedCount: Int) {
        // update the number of selected media in the title
        val activity = activity
        // A count of 1 shows the single-item text, a count above 1 shows the number, and 0 or less
        // shows the saved-media title. Both host types get the same text.
        if (activity != null) {
            if (activity is MobileThumbnailsActivity) {
                val title = if (selectedCount == 1) {
                    activity.getString(R.string.media_selected_single)
                } else if (selectedCount > 1) {
                    activity.getString(R.string.media_selected_multiple_param, selectedCount.toString())
                } else {
                    activity.getString(R.string.saved_media)
                }
                activity.viewBinding.navigationBar.setTitleText(title)
            } else if (activity is VideoMonitoringActivity) {
                val title = if (selectedCount == 1) {
                    activity.getString(R.string.media_selected_single)
                } else if (selectedCount > 1) {
                    activity.getString(R.string.media_selected_multiple_param, selectedCount.toString())
                } else {
                    activity.getString(R.string.saved_media)
                }
                activity.viewBinding.navigationBar.setTitleText(title)
            }
        }
    }

    /**
     * Queries MediaProvider in the background and publishes the result on the main thread. Both
     * steps check for cancellation and attachment. A cancelled or detached task returns an empty
     * list and leaves mediaList unchanged.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetMediaTask : AsyncTask<Void, Void, List<MediaDataHolder>>() {
        override fun doInBackground(vararg voids: Void): List<MediaDataHolder> {
            var items: List<MediaDataHolder> = ArrayList()
            if (!isCancelled) {
                if (isAdded) {
                    // Video on with snapshot off gives "3,2", snapshot alone gives "1", and both
                    // on give "3,2,1".
                    val filterString = if (videoFilterOn) {
                        if (snapshotFilterOn) "3,2,1" else "3,2"
                    } else {
                        if (snapshotFilterOn) "1" else ""
                    }
                    var fromDate: Calendar? = null
                    // A date bound is applied only while its text differs from its placeholder
                    // string.
                    if (binding.dateFromText != null && binding.dateFromText?.text != resources.getString(R.string.select_from_date)) {
                        fromDate = this@ThumbnailsFragment.fromDate
                    }
                    var toDate: Calendar? = null
                    if (binding.dateToText != null && binding.dateToText?.text != resources.getString(R.string.now)) {
                        toDate = this@ThumbnailsFragment.toDate
                    }
                    items = mediaProvider.getFilteredMediaData(cameraId, filterString, fromDate, toDate)
                    // on large screens select the latest item if nothing is selected yet
                    if (ApplicationStateManager.getSharedInstance().isLargeScreen && selectedMedia == null) {
                        if (items.isNotEmpty()) {
                            selectedMedia = items[0]
                            BusProvider.getInstance().post(MediaSelectedEvent(selectedMedia))
                        }
                    }
                }
            }
            return items
        }

        override fun onPostExecute(list: List<MediaDataHolder>) {
            if (!isCancelled) {
                if (isAdded) {
                    // The result is copied, so later removals in onMediaDeleteEvent do not alter
                    // the task's list.
                    mediaList = ArrayList(list)
                    updateSections()
                    mediaHistoryAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Cancels a load that is still active and starts a new task, so only the latest load updates
     * the grid.
     */
    fun reloadMedia() {
        if (mediaTask?.isCancelled == false)
            this.mediaTask?.cancel(true)
        val task = GetMediaTask()
        task.execute()
        this.mediaTask = task
    }

    companion object {
        /**
         * A negative id shows the history of every camera.
         */
        fun newInstance(id: Long) = ThumbnailsFragment().apply { arguments = bundleOf("extraCameraId" to id) }
    }
}

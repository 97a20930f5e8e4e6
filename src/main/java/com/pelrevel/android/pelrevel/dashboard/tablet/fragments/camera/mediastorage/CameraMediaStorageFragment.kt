/*
 * Shows how much camera media storage is used and lists each camera that holds media, with footer
 * buttons and row taps that start deletions. onCreateView binds the views and creates the delete
 * view model with this fragment as its progress listener, and onDestroyView drops the view
 * references. onResume registers on the bus, refreshes the screen and starts the delete binding,
 * and onPause undoes both. The shared cameras list is rebuilt by updateViews and read by the
 * adapter and by onItemClick. Bus events and the listener callbacks both refresh the screen or
 * reset the delete controls.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.ActionClickListener
import com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider.CameraStorageStatus
import com.pelrevel.android.pelrevel.databinding.FragmentCameraMediaStorageBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.MediaDeleteFailedEvent
import com.pelrevel.android.pelrevel.events.MediaDeleteStartedEvent
import com.pelrevel.android.pelrevel.events.MediaDeletedEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.extensions.formatFloat
import com.pelrevel.android.pelrevel.fragments.BaseFragment
import com.pelrevel.android.pelrevel.interfaces.DeleteViewModelProgressListener
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

import javax.inject.Inject

import kotlin.math.ceil
import kotlin.math.roundToInt

class CameraMediaStorageFragment : BaseFragment(), AdapterView.OnItemClickListener, DeleteViewModelProgressListener {

    /**
     * Filled by the init block, which runs at construction, so it is set before any lifecycle
     * callback reads it.
     */
    @Inject
    lateinit var cameraMediaStorageReadViewModel: CameraMediaStorageReadViewModel
    /**
     * View references are nullable and set to null in onDestroyView, so every use goes through ?.
     * and does nothing once the view is gone.
     */
    private var deleteProgressBar: ProgressBar? = null
    private var titleLabel: DTVTextView? = null
    private var percentageLabel: DTVTextView? = null
    private var usedLabel: DTVTextView? = null
    private var storageProgressBar: ProgressBar? = null
    private var deleteStorageLabel: DTVTextView? = null
    private var mediaListView: ListView? = null
    private var closeButton: View? = null
    private var footerView: View? = null
    private var deleteOlderButton: View? = null
    private var deleteAllButton: View? = null
    private var deleteViewModel: CameraMediaStorageDeleteViewModel? = null

    /**
     * Holds only cameras with stored media, and updateViews replaces it as a whole each time it
     * runs.
     */
    private var cameras: ArrayList<Camera> = arrayListOf()
    private var adapter: CameraAdapter? = null

    init {
        PelreVelApplication.appComponent.inject(this@CameraMediaStorageFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCameraMediaStorageBinding
            .inflate(inflater, container, false)

        deleteProgressBar = binding.cameraMediaStorageHeaderLayout.loadingBar
        titleLabel = binding.cameraMediaStorageHeaderLayout.headerText
        percentageLabel = binding.cameraMediaStoragePercentageLabel
        usedLabel = binding.cameraMediaStorageUsedLabel
        storageProgressBar = binding.cameraMediaStorageProgressBar
        deleteStorageLabel = binding.cameraMediaStorageDeleteStorageLabel
        mediaListView = binding.cameraMediaStorageList
        closeButton = binding.root.findViewById(R.id.closeBtn)

        adapter = CameraAdapter()
        deleteViewModel = CameraMediaStorageDeleteViewModel(this@CameraMediaStorageFragment)

        closeButton?.setOnClickListener(ActionClickListener(23))
        titleLabel?.text = getString(R.string.cameras_media_storage)

        mediaListView?.apply {
            // Inflated without a parent because addFooterView attaches it, so it scrolls below the
            // last camera row.
            val view = LayoutInflater.from(requireActivity()).inflate(R.layout.view_media_storage_footer, null)
            footerView = view
            deleteAllButton = view?.findViewById(R.id.cameraMediaStorageDeleteAllMediaButton)
            deleteOlderButton = footerView?.findViewById(R.id.cameraMediaStorageDeleteAllMediaOlderThan30DaysButton)
            addFooterView(footerView)
        }
        // The footer is added before the adapter is set, the order ListView on early Android
        // releases requires.
        mediaListView?.onItemClickListener = this@CameraMediaStorageFragment
        mediaListView?.adapter = adapter

        // Each footer button is bound to the delete view model with its own delete option.
        deleteOlderButton?.let { button ->
            deleteViewModel?.bindDeleteMediaBtn(
                button,
                CameraMediaStorageDeleteViewModel.CameraStorageAllMediaDeleteOptions.ALL_MEDIA_OLDER_THAN_30_DAYS
            )
        }
        deleteAllButton?.let { button ->
            deleteViewModel?.bindDeleteMediaBtn(
                button,
                CameraMediaStorageDeleteViewModel.CameraStorageAllMediaDeleteOptions.ALL_MEDIA
            )
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        deleteProgressBar = null
        titleLabel = null
        percentageLabel = null
        usedLabel = null
        storageProgressBar = null
        deleteStorageLabel = null
        mediaListView = null
        closeButton = null
        footerView = null
        deleteOlderButton = null
        deleteAllButton = null
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume, so no bus events reach this fragment while it is paused.
        BusProvider.instance.unregister(this)
        deleteViewModel?.stopBinding()
    }

    override fun onResume() {
        super.onResume()
        // Registering before the refresh means an update posted right after it still reaches
        // camerasUpdated.
        BusProvider.instance.register(this)
        updateViews()
        deleteViewModel?.startBinding()
    }

    private fun updateViews() {
        // Cameras with zero stored bytes are left out, so they get no row.
        cameras = ArrayList(cameraMediaStorageReadViewModel.cameraProvider.findAll().filter { it.storedMediaBytes > 0 })
        adapter?.notifyDataSetChanged()
        // The label ends in "% Full", with the percentage passed through formatFloat with 1 as its
        // first argument.
        percentageLabel?.text = "${formatFloat(1, cameraMediaStorageReadViewModel.mediaStorageInfoProvider.usagePercent)}% Full"
        usedLabel?.text = "${CameraMediaStorageReadViewModel.formatBytes(cameraMediaStorageReadViewModel.mediaStorageInfoProvider.usedMediaBytes)} of ${CameraMediaStorageReadViewModel.formatBytes(cameraMediaStorageReadViewModel.mediaStorageInfoProvider.mediaStorageLimit)} used"
        storageProgressBar?.let {
            // Any usage below 1% still shows a sliver of progress
            it.progress =
                if (cameraMediaStorageReadViewModel.mediaStorageInfoProvider.usagePercent < 1.0) {
                    // ceil turns 0.3 into 1, while 0.0 stays 0, so only a true zero gives an empty
                    // bar.
                    ceil(cameraMediaStorageReadViewModel.mediaStorageInfoProvider.usagePercent.toDouble()).toInt()
                } else {
                    // roundToInt rounds halves up, so 57.5 gives 58 and 99.4 gives 99.
                    cameraMediaStorageReadViewModel.mediaStorageInfoProvider.usagePercent.roundToInt()
                }
            // The bar's drawable follows the storage status, and the when covers all three
            // statuses.
            it.progressDrawable = when (cameraMediaStorageReadViewModel.mediaStorageInfoProvider.storageStatus) {
                CameraStorageStatus.FULL -> {
                    resources.getDrawable(R.drawable.camera_media_storage_progressbar_full)
                }
                CameraStorageStatus.WARNING -> {
                    resources.getDrawable(R.drawable.camera_media_storage_progressbar_warning)
                }
                CameraStorageStatus.NORMAL -> {
                    resources.getDrawable(R.drawable.camera_media_storage_progressbar_normal)
                }
            }
        }
        // With no camera holding media, the footer, both delete buttons and the label are hidden
        // with INVISIBLE, which keeps their space in the layout.
        footerView?.visibility = if (cameras.isEmpty()) View.INVISIBLE else View.VISIBLE
        deleteOlderButton?.visibility = if (cameras.isEmpty()) View.INVISIBLE else View.VISIBLE
        deleteAllButton?.visibility = if (cameras.isEmpty()) View.INVISIBLE else View.VISIBLE
        deleteStorageLabel?.visibility = if (cameras.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Any camera change redraws the whole screen, and the event itself is not read.
     */
    @Subscribe
    fun camerasUpdated(event: CamerasUpdatedEvent?) {
        updateViews()
    }

    /**
     * Reached from the delete view model through the listener and from the bus through
     * onMediaDeleted.
     */
    override fun onDeleteCompleted() {
        deleteProgressBar?.visibility = View.GONE
        deleteOlderButton?.isEnabled = true
        deleteAllButton?.isEnabled = true
    }

    override fun onDeleteFailed(message: String?) {
        deleteProgressBar?.visibility = View.GONE
        deleteOlderButton?.isEnabled = true
        deleteAllButton?.isEnabled = true
        // Besides resetting the controls, the failure message goes back out on the bus as a
        // SetConfigFailedEvent.
        BusProvider.instance.post(SetConfigFailedEvent(message))
    }

    override fun onDeleteStarted() {
        deleteProgressBar?.visibility = View.VISIBLE
        // Both delete buttons stay disabled while the progress bar shows, until a completion or
        // failure re-enables them.
        deleteOlderButton?.isEnabled = false
        deleteAllButton?.isEnabled = false
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The footer is also a list row, at position cameras.size. With three cameras it sits at
        // 3, outside the indices, so a tap on it is ignored.
        if (position in cameras.indices) {
            Logging.d(cameras[position].toString())
            deleteViewModel?.showDeleteMediaForCameraConfirmationDialog(cameras[position])
        }
    }

    @Subscribe
    fun onMediaDeleted(event: MediaDeletedEvent?) {
        // The bus path ends a delete the same way the listener callback does.
        onDeleteCompleted()
    }

    @Subscribe
    fun onMediaDeleteStarted(event: MediaDeleteStartedEvent?) {
    }

    @Subscribe
    fun onMediaDeleteFailed(event: MediaDeleteFailedEvent) {
        // Unlike the other handlers this takes a non-null event and passes its message on.
        onDeleteFailed(event.message)
    }

    /**
     * Reads the fragment's cameras list directly, so the list must be replaced before
     * notifyDataSetChanged is called, as updateViews does.
     */
    private inner class CameraAdapter : BaseAdapter() {
        override fun getCount(): Int = cameras.size

        override fun getItem(position: Int): Any = cameras[position]

        /**
         * Positions past the list, such as the footer's, get -1, and every other position gets the
         * camera's modelId.
         */
        override fun getItemId(position: Int): Long = if (position >= cameras.size) -1L else cameras[position].modelId

        /**
         * Tells ListView that the id from getItemId names the same camera across refreshes.
         */
        override fun hasStableIds(): Boolean = true

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var convertView = convertView
            // A recycled row is reused as it is, and a new one is inflated only when none is
            // given.
            if (convertView == null) {
                convertView = (activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.camera_media_listview_item, parent, false)
            }
            (convertView?.findViewById<View>(R.id.camera_media_storage_item_label) as TextView).text =
                String.format("%s uses %s", cameras[position].name, CameraMediaStorageReadViewModel.formatBytes(cameras[position].storedMediaBytes))
            return convertView
        }
    }

    companion object {
        const val defaultMarker = 0
    }
}

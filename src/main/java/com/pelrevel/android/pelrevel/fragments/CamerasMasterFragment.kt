/*
 * Lists the cameras from CameraProvider, showing each one's name, state, icon and connection
 * indicator, and posts settings events on the bus when the user picks a camera or the media
 * storage row. Dependencies are injected in the constructor, views are found in onCreateView, and
 * the adapter and item-click listener are attached in onActivityCreated. Each resume registers
 * with the bus and the palpitation tracker, reloads the camera list, and then either selects the
 * camera whose id came in the "id" argument or, when none was given, may post a media storage
 * selection. Camera update events and signal-strength callbacks both redraw the rows through the
 * adapter.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.ListFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.ActionClickListener
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider
import com.pelrevel.android.pelrevel.dagger.services.CameraPalpitationUpdateListener
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker
import com.pelrevel.android.pelrevel.databinding.FragmentMasterCameraBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraByMacDialogFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraSignalStrength
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

@Deprecated("")
open class CamerasMasterFragment : ListFragment(), AdapterView.OnItemClickListener, CameraPalpitationUpdateListener {

    /**
     * Holds a row's child views so that recycled rows skip findViewById; it is stored in the row
     * view's tag.
     */
    inner class ViewHolder {
        lateinit var nameText: TextView

        lateinit var statusText: TextView

        lateinit var iconImage: ImageView

        lateinit var connectionImage: ImageView
    }

    /**
     * Reads the fragment's cameras field on every call, so replacing that list and calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    inner class CameraAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return cameras.size
        }
        override fun getItem(position: Int): Any {
            return cameras[position]
        }
        override fun getItemId(position: Int): Long {
            // Guard in case we've got more than one request queued up.
            return if (position >= cameras.size) {
                (-1).toLong()
            } else cameras[position].id.toLong()
        }
        /**
         * Row ids are camera ids and are reported as stable.
         */
        override fun hasStableIds(): Boolean {
            return true
        }
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view = convertView
            val viewHolder: ViewHolder
            // Inflate the view if we don't already have it.
            if (view == null) {
                val inflater = LayoutInflater.from(activity)
                view = inflater.inflate(R.layout.master_settings_camera, parent, false)
                viewHolder = ViewHolder()
                viewHolder.nameText = view.findViewById<View>(R.id.cameraNameTextView) as TextView
                viewHolder.statusText  = view.findViewById<View>(R.id.statusTextView) as TextView
                viewHolder.iconImage = view.findViewById<View>(R.id.cameraIconImageView) as ImageView
                viewHolder.connectionImage = view.findViewById<View>(R.id.connectionImageView) as ImageView
                view.tag = viewHolder
            } else {
                viewHolder = view.tag as ViewHolder
            }
            // Look up the output from output camera.
            val camera = cameras[position]
            // Fill in the view.
            viewHolder.nameText.text = camera.name
            viewHolder.statusText.setVisibility(View.VISIBLE)

            viewHolder.iconImage.setImageResource(camera.deviceIconId)
            viewHolder.statusText.setText(camera.cameraStateStringResId)

            // Update connection icon.
            if(camera.isConnected) {
                if (camera.isWireless) {
                    // The cache is keyed by the camera id converted to Int; a missing entry gives
                    // null and takes the let branch below.
                    val signalStrength = cameraPalpitationTracker.signalStrengthCache[camera.id.toInt()] as CameraSignalStrength?
                    signalStrength?.also { strength ->
                        val resId = strength.smallIconResourceId
                        viewHolder.connectionImage.setVisibility(View.VISIBLE)
                        viewHolder.connectionImage.setImageResource(resId)
                    } ?: let {
                        viewHolder.connectionImage.setVisibility(View.INVISIBLE)
                    }
                } else if (camera.isWired) {
                    viewHolder.connectionImage.setVisibility(View.VISIBLE)
                    viewHolder.connectionImage.setImageResource(R.drawable.ic_ethernet)
                } else {
                    viewHolder.connectionImage.setVisibility(View.INVISIBLE)
                }
            } else {
                viewHolder.connectionImage.setVisibility(View.INVISIBLE)
            }
            return view
        }
    }

    private lateinit var noCameraView: View
    /**
     * Replaced as a whole by refreshCameras.
     */
    var cameras: List<Camera> = ArrayList()
    private var adapter: CameraAdapter? = null
    /**
     * Holds -1 when no camera was requested in the arguments; otherwise it holds the id to select
     * on resume.
     */
    private var selectedCameraId: Long = 0
    private var settingsIcon: ImageView? = null
    private var closeButton: View? = null

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var mediaStorageInfoProvider: MediaStorageInfoProvider

    @Inject
    lateinit var cameraPalpitationTracker: CameraPalpitationTracker

    /**
     * Injection runs in the constructor, so the providers and tracker exist before any lifecycle
     * callback uses them.
     */
    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = FragmentMasterCameraBinding.inflate(inflater, container, false)
        // settingsInclude is nullable because the include is not in every layout variant; when it
        // is absent, settingsIcon stays null and onActivityCreated skips it.
        binding.settingsInclude?.let { headerbinding ->
            settingsIcon = headerbinding.addButton
        }

        binding.root.let {
            closeButton = it.findViewById(R.id.closeBtn)
            // The !! throws if the inflated layout has no no_camera_view.
            noCameraView = it.findViewById(R.id.no_camera_view)!!
            closeButton?.setOnClickListener(ActionClickListener(8))
        }

        // Identify the camera preference.
        arguments?.let { args ->
            selectedCameraId = args.getInt(ID, -1).toLong()
        } ?: let {
            selectedCameraId = -1
        }

        return binding.root
    }

    /**
     * Opens the add-by-MAC dialog only while the camera count is below the configured maximum, and
     * only if no dialog with that tag is already showing, so repeated taps don't stack dialogs. At
     * or above the limit an error message is shown instead; for example, with a limit of 4 and 4
     * cameras, the message appears.
     */
    private fun navigateToAddCamera(view: View?) {
        if(cameras != null &&
            cameras.size < resources.getInteger(R.integer.add_camera_v3_max_cameras_allowed)) {
            requireActivity().supportFragmentManager.let {
                if(it.findFragmentByTag(AddCameraByMacDialogFragment.TAG) == null) {
                    AddCameraByMacDialogFragment().show(it, AddCameraByMacDialogFragment.TAG)
                }
            }
        } else {
            GeneralDialog.showMessageText(
                requireActivity(),
                resources.getString(R.string.add_camera_error_param_camera_count_exceeded_limit_desc)
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add ->
                // Add camera
                navigateToAddCamera(null)
            else     -> {}
        }
        // Returns true for every item, including ones this fragment doesn't handle.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for the menu_add item to reach onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
        // Mirrors the registrations in onResume, so neither bus events nor tracker callbacks
        // arrive while paused.
        cameraPalpitationTracker.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        cameraPalpitationTracker.register(this)
        // Refreshes first so the selection logic below works on the current list.
        refreshCameras()

        if (selectedCameraId == -1L) {
            cameras?.let { cameras ->
                if(cameras.size > 0) {
                    // The footer exists only after refreshCameras added it on V3 or newer with at
                    // least one camera. The cast throws if the host activity is not a
                    // BaseActivity.
                    if(listView.footerViewsCount > 0 && (requireActivity() as BaseActivity).swipeBackAllowed) {
                        // If the media storage fragment exists right now, we should show that.
                        BusProvider
                            .getInstance()
                            .post(SettingsEvents.CameraMediaStorageSelectedEvent())
                    }
                }
            }
        } else {
            cameras?.let {
                // Each index whose camera id matches the requested id is passed to selectCamera.
                for (i in it.indices) {
                    if (it[i].id == selectedCameraId) {
                        selectCamera(i)
                    }
                }
            }
        }
    }

    /**
     * RxBus delivers this only while the fragment is registered, which is between onResume and
     * onPause.
     */
    @Subscribe
    fun camerasUpdated(event: CamerasUpdatedEvent) {
        refreshCameras()
    }

    private fun selectCamera(camID: Int) {
        // Out-of-range indices are ignored.
        if (cameras != null && camID >= 0 && cameras.size > camID) {
            selectedCameraId = cameras[camID].id
            BusProvider
                    .getInstance()
                    .post(SettingsEvents.CameraSelectedEvent(selectedCameraId))
        }
    }

    /**
     * Called on each resume and each CamerasUpdatedEvent. It reloads the processed cameras, shows
     * the empty view when there are none, and calls startTracking for every camera each time. It
     * adds the media storage footer once, then redraws the rows.
     */
    private fun refreshCameras() {
        cameras = cameraProvider.findAllProcessed()

        if(cameras.size < 1) {
            noCameraView?.setVisibility(View.VISIBLE)
        } else {
            noCameraView?.setVisibility(View.GONE)
        }

        cameras.forEach { camera ->
            cameraPalpitationTracker.startTracking(camera)
        }

        // On V3 or higher, the media storage row follows the cameras; it is added once.
        cameras?.also { cams ->
            if (ApplicationStateManager.sharedInstance.isV3OrHigher() && !cams.isEmpty() && listView.footerViewsCount == 0) {
                listView.addFooterView(layoutInflater.inflate(R.layout.sb_master_settings_list_item, listView, false).apply {
                    findViewById<TextView>(R.id.list_item_title).setText(R.string.media_storage)
                })
            }
        }
        // The adapter is null until onActivityCreated, so a refresh before then only updates the
        // list field.
        adapter?.notifyDataSetChanged()
    }

    override fun onCameraSignalStrengthUpdated(signalStrength: CameraSignalStrength) {
        // Updates that arrive while not resumed are dropped; the !! assumes onActivityCreated has
        // already created the adapter.
        if(isResumed) {
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?,
                             view: View,
                             position: Int,
                             id: Long) {
        // Deselect everyone.
        for (i in 0 until parent!!.childCount) {
            val v = parent.getChildAt(i)
            val selectView = v.findViewById<View>(R.id.v_select)
            selectView!!.isSelected = false
        }
        // Select the selected camera.
        val selectView = view.findViewById<View>(R.id.v_select)
        selectView!!.isSelected = true

        // If the user clicked at the media storage item, launch media storage fragment.
        if (listView.footerViewsCount > 0 && position >= adapter!!.count) {
            BusProvider.getInstance().post(SettingsEvents.CameraMediaStorageSelectedEvent())
        } else {
            selectCamera(position)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set up here because listView exists only after the view has been created.
        adapter = CameraAdapter()
        listView.onItemClickListener = this
        listView.adapter = adapter

        // Set the header.
        view?.findViewById<TextView>(R.id.header1)?.also {
            it.setText(R.string.cameras)
        }

        settingsIcon?.apply {
            setVisibility(View.VISIBLE)

            setOnClickListener { navigateToAddCamera(it) }
        }
    }

    companion object {
        /**
         * Argument key for the camera id to select when the fragment resumes.
         */
        const val ID = "id"
    }
}

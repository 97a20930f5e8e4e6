/*
 * Shows a list of devices under sticky headers, keeps it current, and opens a detail screen when a
 * device is chosen. onCreateView injects dependencies, inflates the layout and builds the
 * DeviceListAdapter. onResume registers a bus subscriber and the palpitation tracker, then calls
 * refreshData and then restoreSelection; onPause unregisters both. Subclasses supply the device
 * array and the add-button listener. On large screens the adapter's selectedId and
 * selectedDeviceType mark the highlighted row, and they are set from the arguments, from taps or
 * from a SettingsDetailShownEvent.
 */
package com.pelrevel.android.pelrevel.cellular.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.ActionClickListener
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.cellular.DeviceDetailFragmentManager
import com.pelrevel.android.pelrevel.cellular.activities.CellularSettingsActivity
import com.pelrevel.android.pelrevel.cellular.adapters.DeviceListAdapter
import com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoFragmentFactory
import com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoService
import com.pelrevel.android.pelrevel.dagger.providers.GsmStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.dagger.services.CameraPalpitationUpdateListener
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceItemClickListener
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.FragmentMasterDevicesBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.DSSUpdateEvent
import com.pelrevel.android.pelrevel.events.HppConfigUpdateEvent
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.BaseFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SetupHubClickListener
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.GsmStatus
import com.pelrevel.android.pelrevel.models.CameraSignalStrength
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.phone.R

import javax.inject.Inject

import se.emilsjolander.stickylistheaders.StickyListHeadersListView

/**
 * Implementing CameraPalpitationUpdateListener lets the palpitation tracker call
 * onCameraSignalStrengthUpdated while the fragment is registered with it.
 */
abstract class BaseDeviceListFragment : BaseFragment(), CameraPalpitationUpdateListener {
    /**
     * The injected fields are filled by the inject call at the start of onCreateView, so reading
     * any of them before that call throws because they are lateinit.
     */
    @Inject
    lateinit var deviceInfoFragmentFactory: DeviceInfoFragmentFactory
    @Inject
    lateinit var deviceInfoService: DeviceInfoService
    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider
    @Inject
    lateinit var gsmStatusProvider: GsmStatusProvider
    @Inject
    lateinit var palpitationTracker: CameraPalpitationTracker
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider
    @Inject
    lateinit var userProvider: UserProvider

    /**
     * Assigned from the binding in onCreateView and kept after onDestroyView, unlike the nullable
     * views below.
     */
    lateinit var stickyHeaderListView: StickyListHeadersListView

    /**
     * These views are looked up with findViewById, so each may be null when the layout lacks that
     * id; every use is guarded for null.
     */
    var addButton: View? = null
    var closeButton: View? = null
    var headerTitle: TextView? = null

    /**
     * Created in onCreateView; restoreSelection, onDeviceSelected, refreshData and the bus
     * handlers all read it, so none of them may run before the view is created.
     */
    lateinit var deviceAdapter: DeviceListAdapter
    var detailFragmentManager: DeviceDetailFragmentManager? = null

    /**
     * Injection must come first because the adapter built below is given palpitationTracker and
     * deviceTypeProvider. The header shows the "title" argument when present and the devices
     * string otherwise.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        PelreVelApplication.getAppComponent().inject(this)
        val binding = FragmentMasterDevicesBinding.inflate(inflater, container, false)
        val view = binding.root
        addButton = view.findViewById(R.id.add_button)

        headerTitle = view.findViewById(R.id.header1)
        stickyHeaderListView = binding.stickyHeaderListView

        closeButton = view.findViewById(R.id.closeBtn)
        if(headerTitle != null) {
            val args = arguments
            var title: String? = null
            if(args != null)
                title = args.getString("title")
            if(title != null)
                headerTitle!!.text = title
            else
                headerTitle!!.text = getString(R.string.devices)
        }
        if(closeButton != null) {
            closeButton!!.setOnClickListener(ActionClickListener(19))
        }
        if(addButton != null) {
            addButton?.setOnClickListener(addClickListener)
            addButton?.visibility = View.VISIBLE
        }

        // The manager is bound to the hosting activity and later shows the detail fragment chosen
        // in onDeviceSelected.
        detailFragmentManager = DeviceDetailFragmentManager(requireActivity())

        deviceAdapter = DeviceListAdapter(palpitationTracker, deviceTypeProvider)
        stickyHeaderListView.setAdapter(deviceAdapter)
        // Row taps are handled by HADeviceItemClickListener, which is handed this fragment.
        stickyHeaderListView.setOnItemClickListener(HADeviceItemClickListener(6, this))
        return view
    }

    /**
     * Only the nullable view references are dropped here; the list view and adapter stay assigned
     * until the next onCreateView replaces them.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        addButton = null
        headerTitle = null
        closeButton = null
    }


    /**
     * Re-enables back navigation on either known host activity when the fragment leaves it; any
     * other host is left untouched.
     */
    final override fun onDetach() {
        super.onDetach()
        val activity = activity
        if(activity  is SettingsActivity) {
            activity.binding.navigationBar.setBackEnabled(true)
        } else if(activity is CellularSettingsActivity) {
            activity.enableNavigationBack()
        }
    }

    /**
     * Returns true for every item, so all menu items are reported as handled, though only menu_add
     * does anything; that item runs the same listener as the add button, passing the root view.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.menu_add) {
            addClickListener.onClick(requireView())
        }
        return true
    }

    /**
     * Used for the add button, the menu_add item and the add item placed in the host activity's
     * bar.
     */
    abstract val addClickListener: SetupHubClickListener

    /**
     * Read again on every refreshData call, so a subclass getter that builds the array fresh gives
     * current data on each refresh.
     */
    abstract val devices: Array<ProvidesDeviceHealth>

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(subscriber)
        palpitationTracker.unregister(this)
    }

    /**
     * refreshData must run before restoreSelection, because restoreSelection searches
     * adapter.devices, which refreshData has just replaced.
     */
    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(subscriber)
        palpitationTracker.register(this)
        refreshData()
        restoreSelection()
    }

    /**
     * New arguments are applied at once, so an id and deviceType passed to an already added
     * fragment select that row.
     */
    final override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        restoreSelection()
    }

    /**
     * On large screens with the fragment added and arguments present, finds the first row whose id
     * and deviceType string both match the arguments. It marks that row selected and scrolls to
     * it. Example: arguments id 42 and the type string of row 3 select row 3 and call
     * setSelection(3). The id and deviceType keys are removed whether or not a row matched.
     */
    fun restoreSelection() {
        // restore selection state
        val shared = ApplicationStateManager.getSharedInstance()
        if(shared.isLargeScreen) {
            val args = arguments
            if (isAdded && args != null) {
                // A missing id reads as -1.
                val id = args.getLong("id", -1L)
                val deviceType = args.getString("deviceType", "")
                val deviceAdapter = deviceAdapter
                val devices = deviceAdapter.devices
                if (devices != null && devices.isNotEmpty()) {
                    for (i in devices.indices) {
                        if (id == devices[i].id && deviceType == devices[i].deviceType.deviceType) {
                            if (devices.size > i) {
                                deviceAdapter.selectedDeviceType = devices[i].deviceType
                                deviceAdapter.selectedId = deviceAdapter.devices[i].id
                                deviceAdapter.notifyDataSetChanged()
                            }
                            // Posting defers the scroll until the list has handled the adapter
                            // change made just above.
                            stickyHeaderListView.post { stickyHeaderListView.setSelection(i) }
                            break
                        }
                    }
                }
                // the selection is restored only once; only the selection keys are removed, so the title stays
                args.remove("id")
                args.remove("deviceType")
            }
        }

    }

    /**
     * On large screens a position inside the list becomes the highlighted row. When the fragment
     * is added, the tapped row then opens either its owner's user settings or its detail fragment.
     */
    fun onDeviceSelected(position: Int) {
        val shared = ApplicationStateManager.getSharedInstance()
        if(shared.isLargeScreen) {
            val deviceAdapter = deviceAdapter
            val devices = deviceAdapter.devices
            if(devices.size > position) {
                deviceAdapter.selectedDeviceType = devices[position].deviceType
                deviceAdapter.selectedId = deviceAdapter.devices[position].id
                deviceAdapter.notifyDataSetChanged()
            }
        }

        if(isAdded) {
            val deviceInfo = deviceAdapter.devices[position]
            // A quarizo opens its owner's user settings instead of a device detail screen. This is
            // allowed only when the current user is in the same role group.
            if(deviceInfo.deviceType === DeviceType.QUARIZO) {
                val selectedUser = userProvider.findUserWithQuarizo(deviceInfo.id)
                val user = userProvider.findMyUser()

                if(UserTypeHelper.isSameRoleGroup(user, selectedUser)) {
                    // When no user holds the quarizo, selectedUser is null and nothing is posted.
                    selectedUser?.let { BusProvider.instance.post(SettingsEvents.UserSelectedEvent(it.modelId)) }
                } else {
                    Toast.makeText(context, getString(R.string.no_permission_to_access_user), Toast.LENGTH_SHORT).show()
                }
                // Returning here keeps the device detail fragment from also being shown for a
                // quarizo.
                return
            }
            // The factory builds the detail fragment from the row's id, deviceType and type;
            // nothing is shown while detailFragmentManager is null.
            val detail = deviceInfoFragmentFactory.createFragment(deviceInfo.id, deviceInfo.deviceType, deviceInfo.type)
            detailFragmentManager?.showFragment(detail)
        }
    }

    /**
     * Replaces the adapter's devices with the subclass's current array and passes it the latest
     * system status and GSM status.
     */
    fun refreshData() {
        val devices = devices
        val systemStatus = systemStatusProvider.find()
        val deviceAdapter = deviceAdapter
        val gsmStatus: GsmStatus
        // The GSM status is read while holding the provider's monitor, so the read never overlaps
        // other code that synchronizes on the same provider object.
        synchronized(gsmStatusProvider) { gsmStatus = gsmStatusProvider.status }
        deviceAdapter.devices = devices
        deviceAdapter.notifyDataSetChanged()
        deviceAdapter.systemStatus = systemStatus
        deviceAdapter.gsmStatus = gsmStatus
    }

    /**
     * The signal value itself is not used here; the rows are just redrawn, and only while the
     * fragment is added.
     */
    final override fun onCameraSignalStrengthUpdated(cameraSignalStrength: CameraSignalStrength) {
        if(isAdded) {
            deviceAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Puts the add action into the host's bar. SettingsActivity gets it only when it is not
     * showing its save button, and CellularSettingsActivity always gets it.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if(activity is SettingsActivity) {
            val activity: SettingsActivity? = activity as? SettingsActivity
            if(activity != null && !activity.shouldShowSaveButton()) {
                activity.setAddButton(addClickListener,
                        R.string.accessibility_add_device_button)
            }
        } else if(activity is CellularSettingsActivity) {
            val activity: CellularSettingsActivity = activity as CellularSettingsActivity
            activity.setRightItem(addClickListener,
                    R.string.accessibility_add_device_button)
        }
    }

    companion object {
        const val defaultSelection = 0
    }

    /**
     * Registered on the bus only between onResume and onPause. Each data handler refreshes only
     * while the fragment is added.
     */
    private val subscriber = object {
        @Subscribe
        fun onCameraUpdated(event: CamerasUpdatedEvent?) {
            if(isAdded) {
                refreshData()
            }
        }

        @Subscribe
        fun onDssUpdated(dssUpdateEvent: DSSUpdateEvent?) {
            if(isAdded) {
                refreshData()
            }
        }

        @Subscribe
        fun onHppUpdated(hppConfigUpdateEvent: HppConfigUpdateEvent?) {
            if(isAdded) {
                refreshData()
                // An HPP config update also reattaches the add listener and makes the button
                // visible again.
                addButton?.let { button ->
                    button.setOnClickListener(addClickListener)
                    button.setVisibility(View.VISIBLE)
                }
            }
        }

        @Subscribe
        fun onModelUpdatedEvent(event: ModelUpdateEvent<HADevice>?) {
            if(isAdded) {
                refreshData()
            }
        }

        // Unlike the other handlers, this one has no isAdded check: it copies the shown detail's
        // id and type into the adapter's selection and redraws the rows.
        @Subscribe
        fun onSettingsDetailShownEvent(event: SettingsEvents.SettingsDetailShownEvent) {
            deviceAdapter.selectedDeviceType = event.deviceType
            deviceAdapter.selectedId = event.id
            deviceAdapter.notifyDataSetChanged()
        }

        @Subscribe
        fun onSystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent?) {
            if(isAdded) {
                refreshData()
            }
        }
    }

    /**
     * Needed so the fragment takes part in the options menu and onOptionsItemSelected is called.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }
}

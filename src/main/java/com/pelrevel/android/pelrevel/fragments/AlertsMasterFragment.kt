/*
 * Shows the alerts in a settings list, rebuilding the list from the alert provider on resume and
 * whenever the bus posts an alert added, updated or deleted event. The inner adapter reads the
 * fragment's alerts field directly, so every reload is followed by notifyDataSetChanged. Tapping a
 * row stores that alert's modelId as selected in the adapter and posts a selected-alert event on
 * the bus. The add action from the options menu and from the host activity's button both go
 * through the same DispatchClickListener. On screens that are not large, detaching turns the host
 * activity's back navigation back on.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import androidx.fragment.app.ListFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.cellular.activities.CellularSettingsActivity
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSbMasterBinding
import com.pelrevel.android.pelrevel.databinding.SbMasterSettingsAlertBinding
import com.pelrevel.android.pelrevel.events.AlertDeletedEvent
import com.pelrevel.android.pelrevel.events.AlertUpdatedEvent
import com.pelrevel.android.pelrevel.events.NewAlertEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setAccessibilityActionFromResource
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.android.pelrevel.models.TriggerHelper
import com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class AlertsMasterFragment : ListFragment() {
    @Inject
    lateinit var alertProvider: AlertProvider

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
     lateinit var triggerHelper: TriggerHelper

    /**
     * loadAlerts swaps in a new list instead of clearing this one; that works because the adapter
     * reads this field on every call rather than keeping its own reference.
     */
    var alerts = ArrayList<Alert>()

    private val fragmentSbMasterBinding by lifecycleViewBinding { FragmentSbMasterBinding.inflate(layoutInflater) }

    init {
        // Injection happens at construction, so alertProvider is set before onResume or any bus
        // handler calls loadAlerts.
        PelreVelApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title is forced visible with the alerts string, and the returned view is the
        // binding's root, not something built from the inflater argument.
        fragmentSbMasterBinding.listTitle.apply {
            setText(R.string.alerts)
            visibility = View.VISIBLE
        }
        return fragmentSbMasterBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Large screens skip this step. SettingsActivity and CellularSettingsActivity each expose
        // back navigation through a different call, so each one is matched separately.
        if (!ApplicationStateManager.Companion.getSharedInstance().isLargeScreen) {
            if (activity is SettingsActivity) {
                (activity as SettingsActivity?)?.binding?.navigationBar?.setBackEnabled(true)
            } else if (activity is CellularSettingsActivity) {
                (activity as CellularSettingsActivity?)?.enableNavigationBack()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The menu item passes a null view to the same listener the host activity's add button
            // uses.
            R.id.menu_add -> addAlertListener.onClick(null)
            else -> {
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume(); the @Subscribe handlers below only fire between the
        // two.
        BusProvider.Companion.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The @Subscribe handlers only fire while registered, so alerts changed during the pause
        // are missed; the reload below covers them.
        BusProvider.Companion.getInstance().register(this)
        activity?.invalidateOptionsMenu()
        // The adapter is only set in onActivityCreated, which is why it is cast with a null-safe
        // call.
        loadAlerts()
        (listAdapter as AlertAdapter?)?.notifyDataSetChanged()
    }

    override fun onListItemClick(l: ListView, v: View, i: Int, id: Long) {
        (listAdapter as AlertAdapter?)?.apply {
            if (alerts.size > i) {
                // The selection is stored as a modelId, not a position, so the highlight follows
                // the alert across reloads. For example, with alerts [id 7, id 9], tapping row 1
                // sets selectedId to 9, and getView marks the row whose alert has id 9.
                selectedId = this@AlertsMasterFragment.alerts[i].modelId
                notifyDataSetChanged()
            }
        }
        BusProvider.Companion.getInstance().post(SettingsEvents.SelectedAlertEvent(listAdapter?.getItem(i) as Alert))
    }

    /**
     * Adapter positions follow this order: the provider's other alerts first, then its
     * event-type-39 alerts.
     */
    fun loadAlerts() {
        alerts = ArrayList()
        alerts.addAll(alertProvider.getOtherAlerts())
        alerts.addAll(alertProvider.getEventType39Alerts())
    }

    /**
     * All three alert events are handled the same way: a full reload followed by a redraw.
     */
    @Subscribe
    fun onAlertDeletedEvent(alertDeletedEvent: AlertDeletedEvent?) {
        //refresh ui
        loadAlerts()
        (listAdapter as AlertAdapter?)?.notifyDataSetChanged()
    }

    @Subscribe
    fun onAlertUpdatedEvent(event: AlertUpdatedEvent?) {
        loadAlerts()
        (listAdapter as AlertAdapter?)?.notifyDataSetChanged()
    }

    @Subscribe
    fun onNewAlertEvent(event: NewAlertEvent?) {
        //refresh ui
        loadAlerts()
        (listAdapter as AlertAdapter?)?.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dimension comes back as float pixels and is rounded; 1.5 becomes 2.
        listView.dividerHeight = Math.round(resources.getDimension(R.dimen.alert_list_item_divider_height))
        listAdapter = AlertAdapter()

        val addBtnClickListener = addAlertListener
        if (activity is SettingsActivity) {
            (activity as SettingsActivity?)?.setAddButton(addBtnClickListener, null)
        } else if (activity is CellularSettingsActivity) {
            (activity as CellularSettingsActivity?)?.setRightItem(addBtnClickListener, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Built when the fragment is created, so this one instance is handed to the host activity in
     * onActivityCreated and also used by the menu.
     */
    val addAlertListener: View.OnClickListener = DispatchClickListener(this, DispatchClickListener.PROPERTIES.ON_ADD_ALERT_CLICKED)

    internal inner class AlertAdapter : BaseAdapter() {
        // Starts at 0, so no row looks selected until a tap, unless some alert has modelId 0.
        var selectedId: Long = 0
        override fun getCount(): Int {
            return alerts.size
        }

        override fun getItem(i: Int): Any {
            return alerts[i]
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        override fun getView(i: Int, view: View?, parent: ViewGroup): View? {
            val alert = alerts[i]
            val alert_configuration = AlertConfiguration(alert)
            var resultView: View
            val binding: SbMasterSettingsAlertBinding
            // A recycled row is rebound in place; only a missing row is inflated.
            if (view == null) {
                binding = SbMasterSettingsAlertBinding.bind(LayoutInflater.from(activity)
                        .inflate(R.layout.sb_master_settings_alert, parent, false))
                resultView = binding.root
            } else {
                resultView = view
                binding = SbMasterSettingsAlertBinding.bind(resultView)
            }
            resultView.setAccessibilityActionFromResource(R.string.view_alert_description)

            val images = binding.imageView
            val text = binding.title
            val header = binding.header
            binding.select.isSelected = selectedId == alert.modelId

            header.text = alert_configuration.alertName

            // Disabled alerts are drawn at half opacity.
            if (alert_configuration.isEnabled) {
                resultView.alpha = 1f
            } else {
                resultView.alpha = 0.5f
            }
            // Title and image are always hidden, so each row shows only the header name and the
            // selection indicator.
            text.visibility = View.GONE
            images.visibility = View.GONE
            return resultView
        }
    }

    companion object
}

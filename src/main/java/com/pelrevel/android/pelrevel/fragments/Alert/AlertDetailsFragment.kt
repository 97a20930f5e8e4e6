/*
 * Shows the alert triggers for the sensors picked earlier in the alert setup, along with a pair of
 * occurs / does-not-occur toggle buttons. It writes the chosen trigger and toggle state back to
 * the navigation controller's shared configuration. onStart rebuilds the trigger list from the
 * configuration's sensors and restores the earlier choice, and it marks the step complete only
 * when that choice still fits the new list. Tapping a row highlights it among the visible rows,
 * refreshes the adapter and calls saveConfiguration, which commits only once both a trigger and an
 * occurs value are set. The inner adapter draws each row and re-applies the highlight from the
 * stored trigger.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.databinding.ViewAlertListviewRadioItemNoCheckboxBinding
import com.pelrevel.android.pelrevel.models.AlertTrigger
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.utils.DeviceInfo
import com.pelrevel.android.pelrevel.utils.SensorTypeHelper
import com.pelrevel.phone.R

class AlertDetailsFragment : AlertFragment(), AdapterView.OnItemClickListener {
    /**
     * Copied from the configuration in onStart. When it is empty, the list falls back to
     * arm/disarm triggers and rows are matched by name instead of by event fields.
     */
    private var sensors: List<Sensor> = ArrayList()
    private var users: List<User>? = null
    /**
     * Starts empty, so the adapter reports zero rows until onStart fills it.
     */
    private var triggers: List<AlertTrigger> = ArrayList()
    /**
     * Holds the trigger last tapped or restored from configuration. Rows are highlighted by
     * comparing against it only when there are no sensors.
     */
    private var selectedTrigger: AlertTrigger? = null
    /**
     * Stays null until it is restored from the configuration or set from outside.
     * saveConfiguration writes nothing while it is null.
     */
    var occurs: Boolean? = null
    private val detailAdapter = AlertDetailAdapter()
    private val selectionStates = ArrayList<Boolean>()

    /**
     * Runs during construction, so the injected fields, including triggerHelper, are ready before
     * onStart reads them.
     */
    init {
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        // Only this step makes the base layout's toggle buttons visible.
        occursButton.visibility = View.VISIBLE
        doesNotOccurButton.visibility = View.VISIBLE

        fragmentList.onItemClickListener = this
        // Each button gets its own listener carrying this fragment and an index: 0 for the occurs
        // button, 1 for the other.
        occursButton.setOnClickListener(AlertDetailsToggleClickListener(this, 0))
        doesNotOccurButton.setOnClickListener(AlertDetailsToggleClickListener(this, 1))

        // Restores the toggle from configuration. When the stored value is null, neither button's
        // selected state is touched and occurs keeps its prior value.
        navigationController.configuration.occurs?.let {
            if (it) {
                occursButton.isSelected = true
                doesNotOccurButton.isSelected = false
                occurs = true
            } else {
                occursButton.isSelected = false
                doesNotOccurButton.isSelected = true
                occurs = false
            }
        }

        return v
    }

    /**
     * Returns the same adapter instance every time, so a recreated view still binds the one
     * adapter that reads triggers.
     */
    override fun createAdapter(): BaseAdapter = detailAdapter
    override fun getActionTitle(): String = getString(R.string.action)

    /**
     * Commits only when both a toggle value and a trigger exist; otherwise the configuration and
     * step state are left unchanged. For example, tapping a trigger before choosing occurs saves
     * nothing.
     */
    fun saveConfiguration() {
        if (occurs != null && selectedTrigger != null) {
            navigationController.markStepComplete()
            navigationController.configuration.occurs = occurs
            navigationController.configuration.alertTrigger = selectedTrigger
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // position indexes triggers directly, the same way the adapter's getItem does.
        val trigger = triggers[position]
        selectedTrigger = trigger

        val configuration = navigationController.configuration
        configuration.setAlarmTrigger(trigger)

        // Loop through the visible list items
        for (i in 0 until fragmentList.childCount) {
            // Get the row's view holder
            val row = fragmentList.getChildAt(i)
                    .tag as ViewHolder

            // Every visible row carries a ViewHolder in its tag, set when the adapter inflated it.
            // The cast above throws for a row without one.
            val rowLayout = row.rootLayout
            val currentView = fragmentList.getChildAt(i)

            // If the current view is the clicked item
            if (currentView === view) {
                rowLayout?.setBackgroundResource(R.drawable.sb_bg_white_selected)
                selectionStates.add(position, true)
                // Else all other items should be unselected
            } else {
                if (rowLayout != null) {
                    rowLayout.setBackgroundResource(R.drawable.sb_bg_white)
                    selectionStates.add(position, false)
                }
            }
        }

        // Rebinding redraws the rows through getView, which re-derives each highlight from the
        // stored trigger, so the backgrounds set in the loop can be replaced.
        detailAdapter.notifyDataSetChanged()
        // Runs after the trigger is stored, so the step completes at once if occurs was already
        // chosen.
        saveConfiguration()
    }

    override fun onStart() {
        super.onStart()
        sensors = navigationController.configuration.sensors
        users = navigationController.configuration.users

        // Triggers depend only on the first sensor's placement. With no sensors, the arm/disarm
        // set is used instead.
        triggers = if (sensors.isNotEmpty())
            triggerHelper.getSensorAlertTriggersWithPlacement(sensors, PelreVelApi.SensorPlacement.fromPlacement(sensors[0].placement))
        else
            triggerHelper.armDisarmTriggers

        // The step starts incomplete and is marked complete again below only if the restored
        // choice still fits the rebuilt list.
        navigationController.markStepIncomplete()
        selectedTrigger = navigationController.configuration.alertTrigger
        occurs = navigationController.configuration.occurs
        detailAdapter.notifyDataSetChanged()

        for (trigger in triggers) {
            selectionStates.add(trigger == selectedTrigger)
        }

        // Example: a saved trigger equal to no entry of the rebuilt list gives counter 0, so the
        // step stays incomplete even with occurs set.
        if ((selectedTrigger != null) && (occurs != null)) {
            val counter = triggers.filter {
                (it == selectedTrigger)
            }.count()

            if (counter > 0) {
                navigationController.markStepComplete()
            }
        }
    }

    inner class AlertDetailAdapter : BaseAdapter() {
        override fun getCount(): Int = triggers.size

        override fun getItem(position: Int): Any? = triggers[position]

        /**
         * Row ids are the positions themselves.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            val trigger = triggers[position]
            // When sensors exist, the highlight is matched against the configuration's trigger
            // rather than selectedTrigger.
            val currentAlertTrigger = navigationController.configuration.alertTrigger

            // Recycled rows already hold a ViewHolder in their tag. New rows are inflated without
            // attaching to parent and get a fresh holder.
            val row: View = convertView ?: run {
                val holder = ViewHolder()
                val itemBinding = ViewAlertListviewRadioItemNoCheckboxBinding.inflate(LayoutInflater.from(context), parent, false)

                // Icons are not shown in this list, so the icon wrapper is hidden on every newly
                // inflated row.
                itemBinding.iconImageViewWrapper.visibility = View.GONE

                holder.messageTextView = itemBinding.messageTextView
                holder.rootLayout = itemBinding.root

                itemBinding.root.tag = holder
                itemBinding.root
            }

            val holder = row.tag as ViewHolder

            // Set visuals
            holder.messageTextView?.text = trigger.triggerName
            if (sensors.isNotEmpty()) {
                val representsFaultedSensor = trigger.representsFaultedSensor()

                // Resolve icon
                // If sensors are provided but only one is in the list or the same type of sensors exists in the list
                if (sensors.size == 1 || triggerHelper.containsSameSensorType(sensors)) {
                    // If trigger represents faulted sensor resolve icon based on sensor type
                    if (representsFaultedSensor) {
                        val type = sensors[0].type
                        val placement = sensors[0].placement
                        DeviceInfo.pickIcon(type, placement,
                                R.drawable.ic_sysstatus_sensortype_door_open,
                                R.drawable.ic_sysstatus_sensortype_window_open,
                                SensorTypeHelper.Companion.getInstance().getSensorIconResId(type)
                        )
                        // If trigger doesn't represent faulted sensor resolve icon based on sensor placement
                    } else {
                        val type = sensors[0].type
                        val placement = sensors[0].placement
                        DeviceInfo.getSensorTypeIcon(type, placement)
                    }
                }

                // Select
                if (currentAlertTrigger != null &&
                        trigger.eventGroupType == currentAlertTrigger.eventGroupType &&
                        trigger.eventType == currentAlertTrigger.eventType &&
                        trigger.placement == currentAlertTrigger.placement) {
                    // With sensors, a row is highlighted when its event group type, event type and
                    // placement all equal those of the configuration's trigger.
                    row.setBackgroundResource(R.drawable.sb_bg_white_selected)
                    selectionStates.add(position, true)
                } else {
                    row.setBackgroundResource(R.drawable.sb_bg_white)
                    selectionStates.add(position, false)
                }
            } else {
                // Without sensors, rows are matched by triggerName against selectedTrigger, and
                // the matching row returns early right after its highlight is set.
                selectedTrigger?.run {
                    if (trigger.triggerName == this.triggerName) {
                        row.setBackgroundResource(R.drawable.sb_bg_white_selected)
                        selectionStates.add(position, true)
                        return row
                    }
                }

                // Reached for non-matching rows and when no trigger is selected. Recycled views
                // must be reset here because they may still carry an old highlight.
                row.setBackgroundResource(R.drawable.sb_bg_white)
                selectionStates.add(position, false)
            }

            return row
        }
    }
}

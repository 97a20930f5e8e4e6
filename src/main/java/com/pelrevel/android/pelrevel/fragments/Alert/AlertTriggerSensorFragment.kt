/*
 * Runs the alert wizard step where the user picks one or more sensors from every sensor the
 * provider returns. Selection is kept in two places: sensorSelectionMap, which drives row
 * highlighting, and selectedSensors, which is written back to the navigation controller's
 * configuration after each tap. onStart must run before any click, because it loads the
 * configuration's sensors, fills the adapter and marks the restored sensors as selected.
 * updateStepState marks the step complete whenever at least one listed sensor is selected.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.android.pelrevel.utils.DeviceInfo
import com.pelrevel.phone.R
import javax.inject.Inject

open class AlertTriggerSensorFragment : AlertFragment(), AdapterView.OnItemClickListener {
    /**
     * After onStart this refers to the configuration's own list, which onItemClick changes in
     * place and then assigns back.
     */
    var selectedSensors: MutableList<Sensor>? = ArrayList()
    /**
     * Assigned in onStart. updateStepState and onItemClick read it, so calling them before onStart
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: AlertTriggerSensorAdapter

    @Inject lateinit var sensorProvider: SensorProvider

    init {
        injectDependencies()
    }

    override fun getActionTitle(): String {
        return getString(R.string.alert_title_sensor_affected)
    }

    override fun createAdapter(): BaseAdapter {
        return AlertTriggerSensorAdapter()
    }

    /**
     * Keyed by Sensor, so lookups depend on Sensor's equals and hashCode. A deselected sensor
     * stays in the map as false, and a missing key also counts as not selected.
     */
    val sensorSelectionMap = HashMap<Sensor, Boolean>()

    inner class AlertTriggerSensorAdapter : BaseAdapter() {

        internal var sensors: List<Sensor> = listOf()

        internal fun isSelected(sensor: Sensor): Boolean {
            return sensorSelectionMap[sensor] ?: false
        }

        override fun getCount(): Int {
            return sensors.size
        }

        override fun getItem(i: Int): Any {
            return sensors[i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        // The icon tint is set once, when a row is first created. The name, icon and selection
        // background are refreshed on every bind, so recycled rows show the correct sensor.
        override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View? {
            var convertView = convertView
            val sensor = sensors[i]
            var holder: ViewHolder?

            if (convertView == null) {
                holder = ViewHolder()
                convertView = LayoutInflater.from(context).inflate(R.layout.view_alert_listview_radio_item_no_checkbox, viewGroup, false)
                holder.messageTextView = convertView.findViewById<View>(R.id.messageTextView) as TextView
                holder.secondaryIconView = convertView.findViewById<View>(R.id.iconImageView) as ImageView
                convertView.tag = holder
                holder.secondaryIconView?.visibility = View.VISIBLE

                context?.let {
                    holder.secondaryIconView?.setColorFilter(it.resources.getInteger(PelreVelApi.SensorIconStatusColor.STATIC.colorResourceId), PorterDuff.Mode.SRC_ATOP)
                }
            } else {
                holder = convertView.tag as ViewHolder
            }

            val messageTextView = holder.messageTextView
            val secondaryIconView = holder.secondaryIconView

            messageTextView?.text = sensor.name
            secondaryIconView?.setImageResource(DeviceInfo.getSensorTypeIcon(sensor.type, sensor.placement))

            if (isSelected(sensor)) {
                convertView.setBackgroundResource(R.drawable.sb_bg_white_selected)
            } else {
                convertView.setBackgroundResource(R.drawable.sb_bg_white)
            }

            return convertView
        }
    }

    /**
     * Only sensors in the adapter's current list are counted. For example, with the map {A: true,
     * B: false} and the list [A, B], one sensor is selected and the step is complete. A selected
     * sensor missing from the list would not count.
     */
    fun updateStepState() {
        val selectedSensors = ArrayList<Sensor>()
        for (sensor in mAdapter.sensors) {
            if (mAdapter.isSelected(sensor)) {
                selectedSensors.add(sensor)
            }
        }
        if (selectedSensors.isEmpty()) {
            navigationController.markStepIncomplete()
        } else {
            navigationController.markStepComplete()
        }
    }

    /**
     * Toggles the tapped sensor. If A was unselected, it is added to selectedSensors and set to
     * true in the map, then rows are redrawn. When selectedSensors is null, nothing toggles, but
     * an empty list is still written to the configuration.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, i: Int, l: Long) {
        val sensor = mAdapter.getItem(i) as Sensor
        if (selectedSensors != null) {
            val wasSelected = mAdapter.isSelected(sensor)
            if (wasSelected) {
                sensorSelectionMap[sensor] = false
                selectedSensors?.remove(sensor)
            } else {
                selectedSensors?.add(sensor)
                sensorSelectionMap[sensor] = true
            }
        }
        mAdapter.notifyDataSetChanged()
        updateStepState()
        navigationController.configuration.sensors = selectedSensors ?: ArrayList()
    }

    /**
     * Completes the step early if the restored list is non-empty. updateStepState then rechecks it
     * against the loaded sensors and may mark the step incomplete again.
     */
    override fun onStart() {
        super.onStart()
        selectedSensors = navigationController.configuration.sensors
        if (selectedSensors != null && selectedSensors!!.isNotEmpty()) {
            navigationController.markStepComplete()
        }

        mAdapter = adapter as AlertTriggerSensorAdapter
        mAdapter.sensors = sensorProvider.getAllSensors()
        mAdapter.notifyDataSetChanged()

        for (sensor in selectedSensors!!) {
            sensorSelectionMap[sensor] = true
        }
        updateStepState()
        fragmentList.onItemClickListener = this
    }

    /**
     * Injection happens before super.onCreate so that sensorProvider is set when the lifecycle
     * continues.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PelreVelApplication.getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
    }
}

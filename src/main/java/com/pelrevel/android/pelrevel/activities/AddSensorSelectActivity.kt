/*
 * Shows the sensor types a user can add, read from a JSON asset bundled with the app, and starts
 * the matching add flow for the chosen one. The same asset is parsed twice: once into the list of
 * type models and once into the per-label instruction messages. The model list is filtered by the
 * system's feature set and then sorted before it is shown. A click either opens
 * AddV4DeviceActivity for some V4 types or passes that type's instruction messages as extras to
 * AddSensorProgressActivity.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.fasterxml.jackson.databind.ObjectMapper
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.add.SensorAddInstructions
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.add.SensorAddModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.add.SensorAddSpinnerComparator
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.add.SensorAddSpinnerModelList
import com.pelrevel.android.pelrevel.databinding.ActivityAddEquipmentSelectBinding
import com.pelrevel.android.pelrevel.databinding.ListItemDeviceAddBinding
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.android.pelrevel.utils.SensorTypeHelper
import com.pelrevel.phone.R
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

class AddSensorSelectActivity : BaseActivity(), AdapterView.OnItemClickListener {

    companion object {
        const val initialIndex = 0
    }
    private lateinit var binding: ActivityAddEquipmentSelectBinding

    /**
     * Holds the filtered, sorted list; the adapter shows this same list, so a clicked position
     * indexes straight into it.
     */
    private var sensorList: List<SensorAddModel> = listOf()

    /**
     * Maps each sensor label to its instruction messages; the label read here must match the
     * model's label for a click to do anything.
     */
    private lateinit var sensorAddInstructions: SensorAddInstructions

    override val toolbarTitle: String get() {
        return getString(R.string.add_sensor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddEquipmentSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.navTitle?.setText(R.string.add_sensor)
        binding.rightNavImage?.apply {
            this.visibility = View.GONE
        }

        binding.backButton?.apply {
            setOnClickListener(
                BackClickListener(this@AddSensorSelectActivity, 3)
            )
        }

        binding.headerTitle.setText(R.string.select_type_of_sensor)
        binding.headerDescription.setText(R.string.what_kind_of_sensor_are_you_setting_up)

        // read items from assets file sensorRegTypes.json
        var sensorList: MutableList<SensorAddModel> = mutableListOf()
        // A missing models array yields an empty list. Jackson parse errors are IOExceptions too,
        // so a malformed asset also ends up as an empty list.
        try {
            sensorList = ObjectMapper().readValue(
                    PelreVelApplication.getInstance().applicationContext.assets.open("sharedresources/sensorRegTypes.json"),
                    SensorAddSpinnerModelList::class.java
            ).models?.toMutableList() ?: mutableListOf()

            // V4 systems keep only type 15 entries, V3 systems drop them
            val itr = sensorList.listIterator(sensorList.size)
            // Walking backward from the end lets itr.remove() drop items without shifting the ones
            // still to be visited.
            while (itr.hasPrevious()) {
                val value = itr.previous()
                if (ApplicationStateManager.shouldUseFeatureSetV4()) {
                    if (value.secondaryValue != 15) {
                        itr.remove()
                        // Skips the V3 check for an item already removed, because removing the
                        // same element twice through the iterator would throw
                        // IllegalStateException.
                        continue
                    }
                }
                // When neither feature check applies, the entry stays in the list unchanged.
                if (ApplicationStateManager.systemProvider.find().isV3) {
                    if (value.secondaryValue == 15) {
                        itr.remove()
                    }
                }
            }

            sensorList.sortWith(SensorAddSpinnerComparator())
        } catch (e: IOException) {
            // the list stays empty
        }

        this.sensorList = sensorList

        try {
            sensorAddInstructions = ObjectMapper().readValue(
                    PelreVelApplication.getInstance().applicationContext.assets.open("sharedresources/sensorRegTypes.json"),
                    SensorAddInstructions::class.java
            )
        } catch (e: IOException) {
            // Sets a fallback so the lateinit field is initialized even though the activity is
            // closing.
            sensorAddInstructions = SensorAddInstructions()

            ToastHelper.showWarning(getString(R.string.unknown_error_occurred))
            finish()
        }

        val adapter = SensorSelectionAdapter(sensorList)

        val listView = binding.listView
        listView.adapter = adapter
        listView.onItemClickListener = this
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val sensors = sensorProvider.getAllSensors()

        // Only whether the list is empty matters; it records the stored sensors whose type is 21.
        val re208s = ArrayList<Int>()
        for (sensor in sensors) {
            if (sensor.type == 21) {
                re208s.add(sensor.type)
            }
        }

        val sensorAddSpinnerModel = sensorList[position]

        // A type with primaryValue 20 can't be added until at least one type 21 sensor exists, so
        // the click stops here with a warning.
        if(sensorAddSpinnerModel.primaryValue == 20 && re208s.isEmpty()) {
            ToastHelper.showWarningResource(R.string.sensor_add_re208_loop)
            return
        }

        val messagesByType = sensorAddInstructions.messagesByType
        // A label with no entry in messagesByType makes the click do nothing.
        val messages = messagesByType[sensorAddSpinnerModel.label] as Map<String, String>?

        if (messages != null) {
            // On V4 systems, contact and motion sensors and types 7 and 28 use
            // AddV4DeviceActivity; every other type falls through to the progress flow.
            if (ApplicationStateManager.shouldUseFeatureSetV4()) {
                val addSensorMessage = getString(R.string.add_sensor)
                if(SensorTypeHelper.isContactSensorType(sensorAddSpinnerModel.primaryValue!!.toInt())) {
                    AddV4DeviceActivity.launchWithoutDeviceId(this, DeviceType.DoorSensor(), addSensorMessage)
                } else if(SensorTypeHelper.isMotionSensorType(sensorAddSpinnerModel.primaryValue!!.toInt())) {
                    AddV4DeviceActivity.launchWithoutDeviceId(this, DeviceType.MotionSensor(), addSensorMessage)
                } else if(sensorAddSpinnerModel.primaryValue!!.toInt() == 7 ) { //smoke detector
                    AddV4DeviceActivity.launchWithoutDeviceId(this, DeviceType.SmokeDetector(), addSensorMessage)
                } else if (sensorAddSpinnerModel.primaryValue!!.toInt() == 28 ) {
                    AddV4DeviceActivity.launchWithoutDeviceId(this, DeviceType.FloodTemperatureSensor(), addSensorMessage)
                } else {
                    startAddSensorProgress(sensorAddSpinnerModel, messages)
                }
            } else {
                startAddSensorProgress(sensorAddSpinnerModel, messages)
            }
        }
    }

    private fun startAddSensorProgress(sensorAddSpinnerModel: SensorAddModel, messages: Map<String, String>) {
        // A key missing from the map gives a null extra, which AddSensorProgressActivity reads as
        // an empty string.
        val infoMap: Map<String, String> = messages as HashMap<String, String>
        val heardMessage = infoMap["heardMessage"]
        val addedMessage = infoMap["addedMessage"]
        val initialMessage = infoMap["initialMessage"]
        val errorMessage = infoMap["errorMessage"]
        val deviceAddProgressIntent = Intent(this@AddSensorSelectActivity, AddSensorProgressActivity::class.java)
        // This key and the four below must match the names AddSensorProgressActivity reads in
        // onCreate.
        deviceAddProgressIntent.putExtra("selectedTypeTypeId", sensorAddSpinnerModel)
        deviceAddProgressIntent.putExtra("heardMessage", heardMessage)
        deviceAddProgressIntent.putExtra("addedMessage", addedMessage)
        deviceAddProgressIntent.putExtra("initialMessage", initialMessage)
        deviceAddProgressIntent.putExtra("errorMessage", errorMessage)
        startActivity(deviceAddProgressIntent)
    }

    class SensorSelectionAdapter(private val sensors: List<SensorAddModel>) : BaseAdapter() {

        override fun getCount(): Int {
            return sensors.size
        }

        override fun getItem(position: Int): Any {
            return sensors[position]
        }

        override fun getItemId(position: Int): Long {
            // Uses the entry's secondaryValue as the row id, so an entry without one throws here.
            return sensors[position].secondaryValue!!.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val binding: ListItemDeviceAddBinding
            // Reuses a recycled row when the list supplies one and inflates a new row only when it
            // doesn't.
            if (convertView == null) {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_device_add, parent, false)

                binding = ListItemDeviceAddBinding.bind(itemView)
            } else {
                binding = ListItemDeviceAddBinding.bind(convertView)
            }

            val sensor = sensors[position]

            var sensorName: String?
            if (ApplicationStateManager.shouldUseFeatureSetV4()) {
                sensorName = sensor.description
            } else {
                sensorName = sensor.label
            }

            binding.deviceAddItemTv.apply {
                text = sensorName
                // The accessibility text is built by formatting the same name into the
                // settings_activity_add_button string.
                contentDescription = context.getString(R.string.settings_activity_add_button, sensorName)
            }

            return binding.root
        }
    }

}

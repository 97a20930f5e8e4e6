/*
 * Dispatches list item clicks for several unrelated screens through one listener, and kind decides
 * both which fragment type fragment is cast to and how the click is handled. Kinds 0 to 5 serve,
 * in order, the icon list of HADeviceDetailsFragment, the network list of WifiConfigFragment, the
 * motion alert user list, the rule action device list, the rule days-of-month list and the rule
 * precondition device list. Any other kind treats fragment as a BaseDeviceListFragment. A kind
 * paired with the wrong fragment type throws ClassCastException at the cast. Rule screens report
 * the choice to the hosting activity through AddRulesConfigurationListener, passing the fragment's
 * "position" argument, or 0 when it is absent.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.activities.AddV4DeviceActivity
import com.pelrevel.android.pelrevel.cellular.fragments.BaseDeviceListFragment
import com.pelrevel.android.pelrevel.adapters.WifiNetworksAdapter
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.WifiConfigFragment
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.fragments.Alert.MotionAlertTimeFrameFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionHaDeviceListFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRulePreconditionDaysOfMonthFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRulePreconditionDeviceListFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.models.NetworkEncryptionType
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.android.pelrevel.models.add_device.DeviceType as AddV4DeviceType
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.SensorTypeHelper
import com.pelrevel.phone.R

// Shared item click listener; kind selects which fragment type it serves
class HADeviceItemClickListener(val kind: Int, val fragment: Fragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            // The adapter item id, not the position, is used as the icon id. The change applies
            // only when a device is selected and the id differs from the adapter's current
            // selection, or there is no adapter, so clicking the already selected icon does
            // nothing. For example, with 3 selected, a click with id 5 moves the highlight to 5
            // and sets the device's iconId to 5.
            0 -> {
                (fragment as HADeviceDetailsFragment).apply {
                    (id.toInt()).let { selectedIconId ->
                        if (selectedDevice != null
                                && (iconAdapter == null || iconAdapter?.selectedPosition != selectedIconId)) {
                            iconAdapter?.apply {
                                selectedPosition = selectedIconId
                            }
                            iconAdapter?.notifyDataSetChanged()
                            selectedDevice?.apply {
                                this.iconId = selectedIconId
                            }
                        }
                    }
                }
            }
            // The clicked row's ViewHolder, stored in the view's tag, supplies the encryption type
            // and the scan result. Network details are shown only when the holder has a result,
            // using an empty SSID for a null one and OPEN for a null encryption type. The row is
            // then marked selected and showsAddedNetwork is cleared.
            1 -> {
                (fragment as WifiConfigFragment).apply {
                    (view!!.tag as WifiNetworksAdapter.ViewHolder).also {
                        this.setupEncryptionPane(it.encryptionType)
                        it.result?.also { result ->
                            this.showNetworkDetails(result.ssid ?: "", result.level, it.encryptionType ?: NetworkEncryptionType.OPEN)
                        }
                        this.networksAdapter?.selectPosition(position)
                        this.showsAddedNetwork = false
                    }
                }
            }
            // postUserInteraction is called on the MotionAlertTimeFrameFragment companion before
            // the toggle. The alert's user list is then rebuilt from the adapter after every
            // toggle, so it matches what is shown.
            2 -> {
                with(fragment as MotionAlertTimeFrameFragment) {
                    with(MotionAlertTimeFrameFragment) {
                        postUserInteraction()
                    }
                    userSelectAdapter.toggleSelection(position)
                    userSelectAdapter.notifyDataSetChanged()
                    alert.alertUserList = userSelectAdapter.getSelectedUserIds()
                }
            }
            // The device at the clicked position is cast to BaseHADevice, so this list must hold
            // only HA devices. Nothing is reported when the fragment has no activity.
            3 -> {
                (fragment as SelectRuleActionHaDeviceListFragment).apply {
                    (activity as AddRulesConfigurationListener?)?.also {
                        it.onActionHaDeviceSelected(arguments?.getInt("position", 0) ?: 0, this.devices.get(position) as BaseHADevice)
                    }
                }
            }
            // Positions start at 0 and days start at 1, so position 0 toggles day 1 and position
            // 30 toggles day 31. A click adds the day, or removes it if it is already selected.
            // The list is then re-sorted so it stays ascending; for example, [3, 10] plus 5 gives
            // [3, 5, 10].
            4 -> {
                (fragment as SelectRulePreconditionDaysOfMonthFragment).also {
                    val day = position + 1
                    if (it.daysOfMonthAdapter.selectedDays.contains(day)) {
                        it.daysOfMonthAdapter.selectedDays.remove(day)
                    } else {
                        it.daysOfMonthAdapter.selectedDays.add(day)
                    }
                    it.daysOfMonthAdapter.selectedDays.sort()
                    it.daysOfMonthAdapter.notifyDataSetChanged()
                }
            }
            // Each handled device type sends its own tag string together with the device's id and
            // type, while HA devices send modelId and deviceClass instead. Any other device type
            // is ignored.
            5 -> {
                (fragment as SelectRulePreconditionDeviceListFragment).also {
                    val selectedDevice = it.devices.get(position) as ProvidesDeviceHealth
                    when (selectedDevice.deviceType) {
                        DeviceType.HADEVICE -> {
                            (selectedDevice as BaseHADevice).apply {
                                (it.activity as AddRulesConfigurationListener?)?.also { listener ->
                                    listener.onPreconditionDeviceSelected(it.arguments?.getInt("position", 0) ?: 0, "ha",
                                        this.modelId, this.deviceClass)
                                }
                            }
                        }
                        DeviceType.SENSOR -> {
                            (it.activity as AddRulesConfigurationListener?)?.also { listener ->
                                listener.onPreconditionDeviceSelected(it.arguments?.getInt("position", 0) ?: 0, "sensor",
                                    selectedDevice.id, selectedDevice.type)
                            }
                        }
                        DeviceType.QUARIZO -> {
                            (it.activity as AddRulesConfigurationListener?)?.also { listener ->
                                listener.onPreconditionDeviceSelected(it.arguments?.getInt("position", 0) ?: 0, "quarizo",
                                    selectedDevice.id, selectedDevice.type)
                            }
                        }
                        DeviceType.KEYPAD -> {
                            (it.activity as AddRulesConfigurationListener?)?.also { listener ->
                                listener.onPreconditionDeviceSelected(it.arguments?.getInt("position", 0) ?: 0, "keypad",
                                    selectedDevice.id, selectedDevice.type)
                            }
                        }
                        DeviceType.REPEATER -> {
                            (it.activity as AddRulesConfigurationListener?)?.also { listener ->
                                listener.onPreconditionDeviceSelected(it.arguments?.getInt("position", 0) ?: 0, "repeater",
                                    selectedDevice.id, selectedDevice.type)
                            }
                        }
                        DeviceType.BASE -> {
                            (it.activity as AddRulesConfigurationListener?)?.also { listener ->
                                listener.onPreconditionDeviceSelected(it.arguments?.getInt("position", 0) ?: 0, "base",
                                    selectedDevice.id, selectedDevice.type)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            else -> {
                (fragment as BaseDeviceListFragment).deviceAdapter.apply {
                    // Devices are looked up by click position. Only sensors and keypads can be
                    // redirected; every other device goes straight to onDeviceSelected.
                    val device = this.devices[position]
                    if (device.deviceType == DeviceType.SENSOR) {
                        val sensor = device as Sensor
                        // sensors that were never set up in the app go through the add device flow
                        if (DeviceTypeProvider.isSpecialSensor(sensor) && !sensor.isUiConfigured) {
                            val title = fragment.getString(R.string.add_sensor)
                            // The add-device type comes from the sensor type. Contact types are
                            // checked first, then 4, 7 and 28 each map to their own flow, and
                            // anything else launches with Unknown; for example, a type 28 sensor
                            // opens FloodTemperatureSensor.
                            val type = when {
                                SensorTypeHelper.isContactSensorType(sensor.type) -> {
                                    AddV4DeviceType.DoorSensor()
                                }
                                sensor.type == 4 -> {
                                    AddV4DeviceType.MotionSensor()
                                }
                                sensor.type == 7 -> {
                                    AddV4DeviceType.SmokeDetector()
                                }
                                sensor.type == 28 -> {
                                    AddV4DeviceType.FloodTemperatureSensor()
                                }
                                else -> {
                                    AddV4DeviceType.Unknown
                                }
                            }
                            fragment.requireContext().apply {
                                AddV4DeviceActivity.launch(this, type, title, sensor.modelId)
                            }
                        } else {
                            fragment.onDeviceSelected(position)
                        }
                    } else if (device.deviceType == DeviceType.KEYPAD) {
                        val keypad = device as Keypad
                        // Keypads follow the same rule as sensors: a special keypad that is not
                        // yet UI-configured opens the add-device flow as BlueKeypad under the
                        // security device title instead of being selected.
                        if (DeviceTypeProvider.isSpecialKeypad(keypad) && !keypad.isUiConfigured) {
                            fragment.requireContext().apply {
                                AddV4DeviceActivity.launch(
                                    this, AddV4DeviceType.BlueKeypad(), fragment.getString(R.string.title_add_security_device), keypad.modelId
                                )
                            }
                        } else {
                            fragment.onDeviceSelected(position)
                        }
                    } else {
                        fragment.onDeviceSelected(position)
                    }
                }
            }
        }
    }
}

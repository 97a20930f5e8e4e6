/*
 * Describes a sensor level threshold, above or below a number, that was chosen for a rule. It
 * builds the RuleDeviceLevelThreshold trigger and renders the event as a clickable list row.
 * Injected providers, equality and hashing are inherited from DeviceStateEvent. The direction
 * comes from comparing option with the localized temperature_above string, and any other option
 * counts as below. Tapping the row records this event as selected in RuleConfig and opens the
 * event type and device list screens for its position in eventList.
 */
package com.pelrevel.android.pelrevel.rules.createrule.triggerable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.ListItemRuleEventBinding
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventDeviceListFragment
import com.pelrevel.android.pelrevel.fragments.Rules.events.SelectRuleEventTypeFragment
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.triggers.RuleDeviceLevelThreshold
import com.pelrevel.android.pelrevel.rules.triggers.RuleTrigger
import com.pelrevel.phone.R

/**
 * value is the threshold number; it is passed unchanged to the trigger and shown in the row text.
 */
class DeviceThresholdEvent(
    ruleConfig: RuleConfig,
    deviceType: String?,
    deviceId: Long,
    val value: Int,
    option: String
): DeviceStateEvent(ruleConfig, deviceType, deviceId, option) {

    override fun createTrigger(): RuleTrigger {
        val deviceClass = ruleConfig.getDeviceClass(deviceType, deviceId)

        // Only checks that the sensor exists; whatever deviceType holds, this path always looks up
        // a sensor component.
        sensorProvider.getSensorById(deviceId) ?: throw IllegalStateException("Attempting to create a DeviceThresholdEvent [sensor] trigger for device ID [$deviceId] when this device cannot be found. Is this device removed from the account?")
        val component = ruleProvider.ruleComponent.findSensorComponent(deviceClass) ?: throw IllegalStateException("Attempting to create a DeviceThresholdEvent [sensor] trigger for device ID [$deviceId] sensor type [$deviceClass] when RuleSensorComponent is not available. Make sure unsupported devices are not shown on UI or update ruleComponentState.json file in shared resources.")

        // Example: an option equal to the temperature_above string with value 25 gives a trigger
        // carrying 25 and "gt", while any other option gives "lt". A null deviceType throws
        // instead of building a trigger.
        return deviceType?.let { RuleDeviceLevelThreshold(it, component.events.getState(option), value, if (option == PelreVelApplication.instance.getString(R.string.temperature_above)) "gt" else "lt", *longArrayOf(deviceId)) } ?: throw IllegalStateException("Attempting to create a DeviceThresholdEvent [sensor] trigger for device ID [$deviceId] sensor type [$deviceClass] when RuleSensorComponent is not available. Make sure unsupported devices are not shown on UI or update ruleComponentState.json file in shared resources.")
    }

    fun createView(context: Context, fragmentManager: FragmentManager, parent: ViewGroup): View {
        val binding = ListItemRuleEventBinding.inflate(LayoutInflater.from(context), parent)
        val tv1 = binding.textView1
        val tv2 = binding.textView2

        tv1.text = ruleConfig.getDeviceName(deviceType, deviceId)

        // Uses the same option test as createTrigger, so the row text and the trigger direction
        // always agree.
        val description = if (option == context.getString(R.string.temperature_above)) {
            context.getString(R.string.temp_goes_above_param, value.toString())
        } else {
            context.getString(R.string.temp_goes_below_param, value.toString())
        }
        tv2.text = description

        val view = binding.rootView
        view.setOnClickListener { onItemClick(this, fragmentManager, it) }
        return view
    }

    fun onItemClick(event: DeviceThresholdEvent, fragmentManager: FragmentManager, view: View) {
        // Set before the fragments are added, so the opened screens can read from RuleConfig which
        // event is being edited.
        event.ruleConfig.selectedDeviceStateEvent = event
        // indexOf uses the inherited equals, so matching is on device id, type and option; the
        // result is -1 when no equal event is in eventList.
        val eventIndex = event.ruleConfig.eventList.indexOf(event)
        val transaction =
            fragmentManager.beginTransaction()
        transaction.add(
            R.id.fragmentHolder,
            SelectRuleEventTypeFragment.newInstance(
                eventIndex,
                !event.ruleConfig.isTimeOfDayEventAdded(),
                !event.ruleConfig.isSunriseEventAdded(),
                !event.ruleConfig.isSunsetEventAdded()
            ),
            SelectRuleEventTypeFragment.TAG
        )
        transaction.addToBackStack(null)
        transaction.commit()

        // Committed as a second back stack entry after the type screen, so it lands on top of it
        // in the same container and Back removes it first.
        val deviceListTransaction: FragmentTransaction =
            fragmentManager.beginTransaction()
        deviceListTransaction.add(
            R.id.fragmentHolder,
            SelectRuleEventDeviceListFragment.newInstance(eventIndex),
            SelectRuleEventDeviceListFragment.TAG
        )
        deviceListTransaction.addToBackStack(null)
        deviceListTransaction.commit()
    }
}

/*
 * Describes a threshold precondition on a sensor reading and renders it as a rule-list row.
 * createPrecondition resolves the device class and requires both the sensor and a registered
 * sensor component. It then builds a RuleThresholdPrecondition for that single device. createView
 * shows the device name and an above or below summary, tags the row with this object and routes
 * clicks to handleViewClick. handleViewClick records the selection in the shared RuleConfig and
 * opens the editing screens.
 */
package com.pelrevel.android.pelrevel.rules.createrule.preconditionable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.ListItemRuleEventBinding
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventDeviceListFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRulePreconditionDeviceListFragment
import com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionTypeFragment
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.preconditions.RulePrecondition
import com.pelrevel.android.pelrevel.rules.preconditions.RuleThresholdPrecondition
import com.pelrevel.phone.R

/**
 * value is the threshold number; option picks both the sensor condition state and the comparison
 * direction.
 */
class DeviceLevelThresholdPrecondition(ruleConfig: RuleConfig, deviceType: String?, deviceId: Long, val value : Int, option: String) : DeviceStatePrecondition(ruleConfig, deviceType, deviceId, option) {
    override fun createPrecondition(): RulePrecondition {
        val deviceClass = ruleConfig.getDeviceClass(deviceType, deviceId)
        val sensor = sensorProvider.getSensorById(deviceId)
        // A missing sensor aborts before the component lookup, because a removed device cannot be
        // turned into a precondition.
        if (sensor == null) {
            throw IllegalStateException("Attempting to create a DeviceLevelThresholdPrecondition [$sensor] for device ID [$deviceId] when this device cannot be found. Is this device removed from the account?")
        }
        val component = ruleProvider.ruleComponent.findSensorComponent(deviceClass)
        if(component != null) {
            val conditionType = deviceType
            // The same option string names the condition state in the component and also selects
            // the comparison below.
            val condition = component.conditions.getState(option)
            val threshold = value
            // comparison operator: above -> "gt", otherwise "lt"
            val necessity = if (option == PelreVelApplication.getInstance().getString(R.string.temperature_is_above)) {
                "gt"
            } else {
                "lt"
            }
            // The device ID is spread as the only element of the vararg list of devices the
            // threshold applies to.
            return RuleThresholdPrecondition(conditionType, condition, threshold, necessity, *longArrayOf(deviceId))
        } else {
            throw IllegalStateException("Attempting to create a DeviceLevelThresholdPrecondition [sensor] for device ID [$deviceId], sensor type [$deviceClass] when RuleSensorComponent is not available. Make sure unsupported devices are not shown on UI or update ruleComponentState.json file in shared resources.")
        }
    }

    fun createView(context : Context, fragmentManager: FragmentManager, parent : ViewGroup) : View {
        val binding = ListItemRuleEventBinding.inflate(LayoutInflater.from(context), parent, false)

        val title = binding.textView1
        val subTitle = binding.textView2
        title.text = ruleConfig.getDeviceName(deviceType, deviceId)
        // Uses the same above test as createPrecondition, so the summary matches the stored
        // comparison; for value 25 the chosen template is filled with "25".
        subTitle.text = if (option == context.getString(R.string.temperature_is_above)) {
            context.getString(R.string.temp_goes_above_param, value.toString())
        } else {
            context.getString(R.string.temp_goes_below_param, value.toString())
        }

        val view = binding.root
        // The tag lets the click handler recover this precondition from the clicked row.
        view.tag = this
        view.setOnClickListener { v -> handleViewClick(this, fragmentManager, v) }
        return view
    }

    companion object {
        /**
         * The row click: the row's tag is selected as the precondition being edited and the type
         * and device list screens are opened for its position.
         */
        fun handleViewClick(precondition: DeviceLevelThresholdPrecondition, fragmentManager: FragmentManager, v: View) {
            // The threshold-specific selection and the general device-state selection both point
            // at the same object, so screens reading either one see this precondition.
            precondition.ruleConfig.selectedDeviceLevelThresholdPrecondition = v.tag as DeviceLevelThresholdPrecondition
            precondition.ruleConfig.selectedDeviceStatePrecondition = v.tag as DeviceLevelThresholdPrecondition

            val threshold = precondition.ruleConfig.selectedDeviceLevelThresholdPrecondition
            if (threshold != null) {
                // The position is found by equality in the shared list; an absent entry gives -1,
                // which is still passed to the screens.
                val position = precondition.ruleConfig.preconditionList.indexOf(threshold)

                fragmentManager.beginTransaction().apply {
                    add(
                        R.id.fragmentHolder, SelectRulePreconditionTypeFragment.newInstance(
                            position
                        ),
                        SelectRulePreconditionTypeFragment.TAG
                    )
                    addToBackStack(null)
                    commit()
                }

                // This is added in a second transaction after the type screen, so the device list
                // sits on top and Back removes it first, revealing the type screen.
                fragmentManager.beginTransaction().apply {
                    add(
                        R.id.fragmentHolder, SelectRulePreconditionDeviceListFragment.newInstance(
                            position
                        ),
                        SelectRuleEventDeviceListFragment.TAG
                    )
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }
}

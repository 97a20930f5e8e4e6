/*
 * Turns a chosen home-automation device and an optional option name into a RuleHaAction. It finds
 * the command for that option in the rule component registered for the device's class. equals and
 * hashCode make identical selections compare equal, and the thermostat subclasses replace the
 * built action while extending this equality.
 */
package com.pelrevel.android.pelrevel.rules.createrule.actionable

import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.actions.RuleHaAction
import com.pelrevel.android.pelrevel.rules.actions.RuleUserAction

open class HADeviceAction(private val ruleConfig : RuleConfig, val haDevice : BaseHADevice, val isEnabled : Boolean, val option :String?, val delay : Int) : Actionable {

    override fun createAction(): RuleUserAction {
        val deviceComponent = ruleConfig.ruleProvider.ruleComponent.findHaDeviceComponent(haDevice.deviceClass)
        // Endpoints are addressed by their parent device ID plus the endpoint; other devices are
        // addressed by their own ID.
        val action = if(haDevice.isEndpoint) {
            // The command stays null unless an option is set and a component was found for the
            // device class.
            RuleHaAction(true, delay, if(option != null && deviceComponent != null) deviceComponent.actions?.getValue(option) else null, RuleHaAction.Arguments(haDevice.parentDeviceId, haDevice.endpoint))
        } else {
            RuleHaAction(true, delay, if(option != null && deviceComponent != null) deviceComponent.actions?.getValue(option) else null, RuleHaAction.Arguments(haDevice.id))
        }

        return action
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is HADeviceAction) return false

        if (haDevice != other.haDevice) return false
        if (isEnabled != other.isEnabled) return false
        if (option != other.option) return false
        if (delay != other.delay) return false

        return true
    }

    override fun hashCode(): Int {
        var result = haDevice.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + (option?.hashCode() ?: 0)
        result = 31 * result + delay
        return result
    }
}

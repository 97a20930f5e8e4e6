/*
 * Specialises the device action to set a thermostat's fan mode. createAction addresses the device
 * by its own ID and does not use the parent's option lookup.
 */
package com.pelrevel.android.pelrevel.rules.createrule.actionable

import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.actions.RuleHaSetThermostatFanModeAction
import com.pelrevel.android.pelrevel.rules.actions.RuleUserAction

class ThermostatFanModeAction(ruleConfig: RuleConfig, haDevice: BaseHADevice, enabled: Boolean, val fanMode : Int, option : String?, delay : Int) : HADeviceAction(ruleConfig, haDevice, enabled, option, delay) {
    override fun createAction(): RuleUserAction {
        return RuleHaSetThermostatFanModeAction(true, delay, haDevice.id, fanMode)
    }

    /**
     * Equal only to another fan-mode action with the same base fields and the same fan mode. A
     * fan-mode selection and an op-mode selection with identical base fields therefore stay
     * distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThermostatFanModeAction) return false
        if (!super.equals(other)) return false

        if (fanMode != other.fanMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + fanMode
        return result
    }
}

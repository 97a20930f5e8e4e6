/*
 * Specialises the device action to set a thermostat's operating mode, using the device ID and a
 * mode number.
 */
package com.pelrevel.android.pelrevel.rules.createrule.actionable

import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.actions.RuleHaSetThermostatModeAction
import com.pelrevel.android.pelrevel.rules.actions.RuleUserAction

class ThermostatOpModeAction(ruleConfig: RuleConfig, haDevice: BaseHADevice, enabled: Boolean, val opMode : Int, option : String?, delay : Int) : HADeviceAction(ruleConfig, haDevice, enabled, option, delay) {
    override fun createAction(): RuleUserAction {
        return RuleHaSetThermostatModeAction(true, delay, haDevice.id, opMode)
    }

    override fun equals(other: Any?): Boolean {
        // The parent check rejects anything that is not an HADeviceAction and compares device,
        // enabled flag, option and delay; the type check then adds the mode.
        if (!super.equals(other)) return false
        return other is ThermostatOpModeAction && opMode == other.opMode
    }

    override fun hashCode(): Int = 31 * super.hashCode() + opMode
}

/*
 * Specialises the device action to set a thermostat setpoint. It passes the type, the scale and
 * the minor and major parts of the value together with the device ID.
 */
package com.pelrevel.android.pelrevel.rules.createrule.actionable

import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.actions.RuleHaSetThermostatSetpointAction
import com.pelrevel.android.pelrevel.rules.actions.RuleUserAction

class ThermostatSetpointAction(ruleConfig: RuleConfig, haDevice: BaseHADevice, enabled: Boolean, val type : Int, val minor: Int, val major : Int, val scale: Int, option : String?, delay : Int) : HADeviceAction(ruleConfig, haDevice, enabled, option, delay) {
    override fun createAction(): RuleUserAction {
        // The argument order differs from the constructor: scale comes before minor and major
        // here.
        return RuleHaSetThermostatSetpointAction(true, delay, haDevice.id, type, scale, minor, major)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ThermostatSetpointAction) return false

        if (!super.equals(other)) return false
        if (type != other.type) return false
        if (minor != other.minor) return false
        if (major != other.major) return false
        if (scale != other.scale) return false

        return true
    }

    /**
     * Extends the parent hash with each setpoint field in declaration order, matching equals,
     * which compares the same four fields on top of the parent's.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + type
        result = 31 * result + minor
        result = 31 * result + major
        result = 31 * result + scale
        return result
    }
}

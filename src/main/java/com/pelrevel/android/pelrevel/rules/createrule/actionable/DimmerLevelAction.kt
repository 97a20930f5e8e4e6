/*
 * Turns a dimmer level choice into a RuleHaSetLevelAction, with basicStatus passed on as the
 * level. An endpoint device is addressed by its parent device id plus its endpoint, and any other
 * device by its own id. Equality and hashing build on HADeviceAction's and add basicStatus.
 */
package com.pelrevel.android.pelrevel.rules.createrule.actionable

import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.actions.RuleHaSetLevelAction
import com.pelrevel.android.pelrevel.rules.actions.RuleUserAction

class DimmerLevelAction(ruleConfig: RuleConfig, haDevice: BaseHADevice, val basicStatus: Int, enabled: Boolean, option: String?, delay: Int) : HADeviceAction(ruleConfig, haDevice, enabled, option, delay), Actionable {

    override fun createAction(): RuleUserAction {
        return if (haDevice.isEndpoint) {
            RuleHaSetLevelAction(true, delay, haDevice.parentDeviceId, basicStatus, haDevice.endpoint)
        } else {
            RuleHaSetLevelAction(true, delay, haDevice.id, basicStatus)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DimmerLevelAction) return false
        // The shared HADeviceAction part is compared by its equals first, and only basicStatus is
        // checked here.
        if (!super.equals(other)) return false

        if (basicStatus != other.basicStatus) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the base hash and mixes in basicStatus, in step with equals.
        var result = super.hashCode()
        result = 31 * result + basicStatus
        return result
    }
}

/*
 * Reuses the inherited device-delay screen and reports the chosen delay as a thermostat-mode
 * action. The position and category come from the arguments.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener

class SelectRuleActionThermostatModeDelayFragment : SelectRuleActionHADeviceDelayFragment() {

    companion object {
        const val TAG = "SelectRuleActionThermostatModeDelayFragment"
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the done button on each resume so that it routes to this class's submitDelay.
        binding.doneBtn.setOnClickListener { submitDelay() }
    }

    override fun submitDelay() {
        (activity as AddRulesConfigurationListener?)?.run {
            // A missing position or category becomes 0. A null activity skips the call.
            onActionThermostatModeDelaySelected(
                arguments?.getInt("position", 0) ?: 0,
                arguments?.getInt("category") ?: 0,
                getDelayMinutes()
            )
        }
    }
}

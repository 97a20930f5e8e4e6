/*
 * Reuses the inherited device-delay screen for a thermostat set-point action. newInstance packs
 * the set point's fields into the arguments bundle. submitDelay reads them back and reports them
 * with the delay to the host activity.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener

class SelectRuleActionThermostatSetPointDelayFragment : SelectRuleActionHADeviceDelayFragment() {

    companion object {

        const val TAG = "SelectRuleActionThermostatSetPointDelayFragment"

        /**
         * Each parameter is stored under its own key. The option may be null.
         */
        fun newInstance(position: Int,
                        mode: Int,
                        minor: Int,
                        major: Int,
                        scale: Int,
                        option: String?,
                        delay: Int
        ): SelectRuleActionThermostatSetPointDelayFragment {
            return SelectRuleActionThermostatSetPointDelayFragment().apply {
                arguments = bundleOf(
                    "position" to position,
                    "mode" to mode,
                    "minor" to minor,
                    "major" to major,
                    "scale" to scale,
                    "option" to option,
                    "delay" to delay,
                )
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Rebinds the done button on each resume so that it routes to this class's submitDelay.
        binding.doneBtn.setOnClickListener { submitDelay() }
    }

    override fun submitDelay() {
        // With no arguments bundle, nothing is reported. Any missing integer key reads as the
        // Bundle default of 0.
        arguments?.let { args ->
            (activity as AddRulesConfigurationListener?)?.run {
                // The delay sent is the one chosen on screen, from getDelayMinutes(), not the
                // "delay" argument.
                onActionThermostatSetPointDelaySelected(
                    args.getInt("position", 0),
                    opMode = args.getInt("mode"),
                    minor = args.getInt("minor"),
                    major = args.getInt("major"),
                    scale = args.getInt("scale"),
                    option = args.getString("option"),
                    delay = getDelayMinutes()
                )
            }
        }
    }
}

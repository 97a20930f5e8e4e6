/*
 * Reuses the device delay screen but reports the delay, with the position and "basicStatus"
 * arguments, through onActionDimmerLevelDelaySelected.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener

class SelectRuleActionDimmerLevelDelayFragment : SelectRuleActionHADeviceDelayFragment() {
    override fun onStart() {
        super.onStart()
        // This is reassigned on every start, replacing any listener set earlier on the done
        // button.
        binding.doneBtn.setOnClickListener { submitDelay() }
    }

    override fun submitDelay() {
        arguments?.run {
            val position = getInt("position", 0)
            // A missing "basicStatus" is read as 0.
            val status = getInt("basicStatus")
            (activity as AddRulesConfigurationListener?)?.onActionDimmerLevelDelaySelected(position, status, getDelayMinutes())
        }
    }

    companion object {
        const val TAG = "SelectRuleActionDimmerLevelDelayFragment"
    }
}

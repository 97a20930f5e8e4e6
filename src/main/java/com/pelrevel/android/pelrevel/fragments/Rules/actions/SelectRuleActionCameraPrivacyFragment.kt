/*
 * Offers an on or off choice for a camera privacy rule action and reports the choice to the host
 * activity as a boolean.
 */
package com.pelrevel.android.pelrevel.fragments.Rules.actions

import com.pelrevel.android.pelrevel.adapters.AccessibleTextItem
import com.pelrevel.android.pelrevel.fragments.Rules.RuleSubListFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.phone.R

class SelectRuleActionCameraPrivacyFragment : RuleSubListFragment() {
    companion object {
        val TAG: String = SelectRuleActionCameraPrivacyFragment::class.java.simpleName
    }

    override val listLabel: String get() {
        return getString(R.string.select_privacy_state)
    }

    override val items: List<AccessibleTextItem> get() {
        return listOf(
            AccessibleTextItem(getString(R.string.on), getString(R.string.select_privacy_mode, getString(R.string.on))),
            AccessibleTextItem(getString(R.string.off), getString(R.string.select_privacy_mode, getString(R.string.off)))
        )
    }

    override fun onItemSelected(section: Int, position: Int, item: String) {
        // The state comes from matching the selected label against the on string, so any other
        // label, off included, gives false.
        val isOn = item == getString(R.string.on)
        (activity as AddRulesConfigurationListener?)?.onActionCameraPrivacySelected(position, isOn)
    }
}

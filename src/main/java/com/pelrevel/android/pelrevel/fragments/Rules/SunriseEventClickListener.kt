/*
 * Adjusts and reports the sunrise offset held on the fragment. Action 0 adds one, action 1
 * subtracts one, and any other code sends the offset with the "position" argument (0 if absent) to
 * the hosting activity.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.view.View
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener

class SunriseEventClickListener(val fragment: SelectRuleEventSunriseFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // No limit is applied to the offset here. The label is refreshed after each step
                // so it matches the stored value.
                fragment.offset++
                fragment.updateOffsetText()
            }
            1 -> {
                fragment.offset--
                fragment.updateOffsetText()
            }
            else -> {
                (fragment.activity as AddRulesConfigurationListener?)?.onEventSunriseSelected(fragment.arguments?.getInt("position", 0) ?: 0, fragment.offset)
            }
        }
    }
}

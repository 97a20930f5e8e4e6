/*
 * Turns clicks on the days-of-week precondition screen into a result for the hosting activity or
 * into a preset selection, chosen by the action code fixed at construction. Action 0 reads the
 * check state of list rows 0 to 6 and hands all seven flags to the activity. Action 1 and every
 * other code overwrite the check marks with a fixed pattern.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.view.View
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener

class DaysOfWeekPreconditionClickListener(val fragment: SelectRulePreconditionDaysOfWeekFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The sparse array returns false for any row it holds no entry for, so unchecked
                // rows arrive as false. The "position" argument falls back to 0 when absent, and a
                // null activity skips the call.
                val checkedPositions = fragment.listView.checkedItemPositions
                (fragment.activity as AddRulesConfigurationListener?)?.onPreconditionDaysOfWeekSelected(fragment.arguments?.getInt("position", 0) ?: 0,
                        checkedPositions.get(0),
                        checkedPositions.get(1),
                        checkedPositions.get(2),
                        checkedPositions.get(3),
                        checkedPositions.get(4),
                        checkedPositions.get(5),
                        checkedPositions.get(6)
                )
            }

            1 -> {
                // Action 1 preset: rows 1 through 5 end up checked and rows 0 and 6 cleared,
                // whatever was checked before.
                fragment.listView.setItemChecked(0, false)
                fragment.listView.setItemChecked(1, true)
                fragment.listView.setItemChecked(2, true)
                fragment.listView.setItemChecked(3, true)
                fragment.listView.setItemChecked(4, true)
                fragment.listView.setItemChecked(5, true)
                fragment.listView.setItemChecked(6, false)
            }

            else -> {
                // Any other action does the reverse of action 1: only rows 0 and 6 are checked.
                fragment.listView.setItemChecked(0, true)
                fragment.listView.setItemChecked(1, false)
                fragment.listView.setItemChecked(2, false)
                fragment.listView.setItemChecked(3, false)
                fragment.listView.setItemChecked(4, false)
                fragment.listView.setItemChecked(5, false)
                fragment.listView.setItemChecked(6, true)
            }
        }
    }
}

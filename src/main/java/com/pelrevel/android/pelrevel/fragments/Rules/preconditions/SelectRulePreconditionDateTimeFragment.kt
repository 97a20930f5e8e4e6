/*
 * Offers the date and time condition choices for a rule: a time range, daytime from sunrise to
 * sunset, night from sunset to sunrise, and days of the week. Each entry appears only when
 * newInstance set its flag. A pick is passed to the host listener through
 * onPreconditionDateTimeSelected with the entry id and label.
 */
package com.pelrevel.android.pelrevel.fragments.Rules.preconditions

import androidx.core.os.bundleOf
import com.pelrevel.phone.R
import com.pelrevel.android.pelrevel.adapters.AccessibleTextItem
import com.pelrevel.android.pelrevel.fragments.Rules.RuleSubListFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener

class SelectRulePreconditionDateTimeFragment : RuleSubListFragment() {

    override val listLabel: String
        get() {
            return getString(R.string.add_condition)
        }

    override val items: List<AccessibleTextItem>
        get() {
            // The list order is fixed as time range, daytime, night, days of week, whatever the
            // order of newInstance's parameters. Hidden entries are added as null and removed at
            // the end, so showRange false with the rest true gives daytime, night, days of week.
            val items = mutableListOf<AccessibleTextItem?>()
            // Null arguments make every check false and leave the list empty, while a key absent
            // from existing arguments counts as shown.
            items.add(
                if(arguments?.getBoolean("timeRange", true) == true)
                    AccessibleTextItem(
                        getString(R.string.time_range),
                        getDescription(R.string.time_range)
                    ) else null
            )
            items.add(
                if(arguments?.getBoolean("dayTimeOption", true) == true)
                    AccessibleTextItem(
                        getString(R.string.day_time_sunrise_to_sunset),
                        getDescription(R.string.day_time_sunrise_to_sunset)
                    ) else null
            )
            items.add(
                if(arguments?.getBoolean("nightTimeOption", true) == true)
                    AccessibleTextItem(
                        getString(R.string.night_time_sunset_to_sunrise),
                        getDescription(R.string.night_time_sunset_to_sunrise)
                    ) else null
            )
            items.add(
                if(arguments?.getBoolean("dayOfWeek", true) == true)
                    AccessibleTextItem(
                        getString(R.string.days_of_week),
                        getDescription(R.string.days_of_week)
                    ) else null
            )
            return items.filterNotNull()
        }

    override fun onItemSelected(position: Int, id: Int, item: String) {
        (this.host as AddRulesConfigurationListener?)?.onPreconditionDateTimeSelected(id, item)
    }

    /**
     * Uses the same add_type_tca_description template as the type lists, with the condition string
     * as its last argument.
     */
    fun getDescription(resource: Int): String {
        return getString(R.string.add_type_tca_description, getString(resource), getString(R.string.condition))
    }

    companion object {
        const val TAG = "SelectRulePreconditionDateTimeFragment"
        fun newInstance(position: Int, showDayOfWeek: Boolean, showRange: Boolean,
                        showDay: Boolean, showNight: Boolean): SelectRulePreconditionDateTimeFragment {
            val fragment = SelectRulePreconditionDateTimeFragment()
            fragment.arguments = bundleOf(
                "dayOfWeek" to showDayOfWeek,
                "timeRange" to showRange,
                "dayTimeOption" to showDay,
                "nightTimeOption" to showNight,
                "position" to position
            )
            return fragment
        }

    }

}

/*
 * Builds the trigger categories a user can pick when adding a rule: devices, system, time of day,
 * sunrise and sunset. Each one is shown only when its Boolean flag in the fragment arguments is
 * true. newInstance always sets the device and system flags to true and takes the other three from
 * its parameters. The chosen entry's id and label are passed to the host as an
 * AddRulesConfigurationListener.
 */
package com.pelrevel.android.pelrevel.fragments.Rules.events

import androidx.core.os.bundleOf
import com.pelrevel.phone.R
import com.pelrevel.android.pelrevel.adapters.AccessibleTextItem
import com.pelrevel.android.pelrevel.fragments.Rules.RuleSubListFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener

class SelectRuleEventTypeFragment : RuleSubListFragment() {

    override val listLabel: String
        get() {
            return getString(R.string.add_trigger)
        }

    override val items: List<AccessibleTextItem>
        get() {
            // Entries are added in a fixed order, with null for a hidden one, and the nulls are
            // dropped at the end; with timeOfDay false the result is devices, system, sunrise,
            // sunset.
            val items = mutableListOf<AccessibleTextItem?>()
            // A missing key defaults to true, but null arguments make the comparison false, so a
            // fragment built without arguments lists no triggers.
            items.add(
                if(arguments?.getBoolean("deviceOption", true) == true)
                    AccessibleTextItem(
                        getString(R.string.devices),
                        getDescription(R.string.device)
                    ) else null
            )
            items.add(
                if(arguments?.getBoolean("systemOption", true) == true)
                    AccessibleTextItem(
                        getString(R.string.system),
                        getDescription(R.string.system)
                ) else null
            )
            items.add(
                if(arguments?.getBoolean("timeOfDayOption", true) == true)
                    AccessibleTextItem(
                        getString(R.string.time_of_day),
                        getDescription(R.string.time_of_day)
                ) else null
            )
            items.add(
                if(arguments?.getBoolean("sunriseOption", true) == true)
                    AccessibleTextItem(
                        getString(R.string.sunrise),
                        getDescription(R.string.sunrise)
                ) else null
            )
            items.add(
                if(arguments?.getBoolean("sunsetOption", true) == true)
                    AccessibleTextItem(
                        getString(R.string.sunset),
                        getDescription(R.string.sunset)
                ) else null
            )
            return items.filterNotNull()
        }

    /**
     * Only id and item are forwarded. A host that is not the listener makes the cast throw
     * ClassCastException, while a null host turns the call into a no-op.
     */
    override fun onItemSelected(position: Int, id: Int, item: String) {
        (this.host as AddRulesConfigurationListener?)?.onEventTypeSelected(id, item)
    }

    /**
     * Fills the add_type_tca_description template with the resolved option name and the trigger
     * string.
     */
    fun getDescription(resource: Int): String {
        return getString(R.string.add_type_tca_description, getString(resource), getString(R.string.trigger))
    }

    companion object {
        const val TAG = "SelectRuleEventTypeFragment"
        fun newInstance(position: Int, timeOfDay: Boolean,
                        sunrise: Boolean, sunset: Boolean
        ): SelectRuleEventTypeFragment {
            val fragment = SelectRuleEventTypeFragment()
            fragment.arguments = bundleOf(
                "deviceOption" to true,
                "systemOption" to true,
                "timeOfDayOption" to timeOfDay,
                "sunriseOption" to sunrise,
                "sunsetOption" to sunset,
                "position" to position
            )
            return fragment
        }

    }

}

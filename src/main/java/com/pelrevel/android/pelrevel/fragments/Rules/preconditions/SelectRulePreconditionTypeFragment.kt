/*
 * Offers the top-level condition categories for a new rule: devices, system, and date and time. It
 * reports the chosen id and label to the host through onPreconditionTypeSelected. Devices is
 * always listed, while system and date and time depend on the "armStates" and "dateTime" argument
 * flags, both of which newInstance sets to true.
 */
package com.pelrevel.android.pelrevel.fragments.Rules.preconditions

import androidx.core.os.bundleOf
import com.pelrevel.phone.R
import com.pelrevel.android.pelrevel.adapters.AccessibleTextItem
import com.pelrevel.android.pelrevel.fragments.Rules.RuleSubListFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener

/**
 * Fragment for selecting the type of a rule condition.
 */
class SelectRulePreconditionTypeFragment : RuleSubListFragment() {

    override val listLabel: String
        get() {
            return getString(R.string.add_condition)
        }

    override val items: List<AccessibleTextItem>
        get() {
            // Devices is added without a flag check, so a fragment with null arguments still lists
            // devices alone. The other two entries need arguments whose flag is true or absent.
            val items = mutableListOf<AccessibleTextItem?>()
            items.add(AccessibleTextItem(
                getString(R.string.devices),
                getDescription(R.string.device)
            ))
            items.add(
                if(arguments?.getBoolean("armStates", true) == true)
                    AccessibleTextItem(
                        getString(R.string.system),
                        getDescription(R.string.system)
                   ) else null
            )
            items.add(
                if(arguments?.getBoolean("dateTime", true) == true)
                    AccessibleTextItem(
                        getString(R.string.date_time),
                        getDescription(R.string.date_time)
                    ) else null
            )
            return items.filterNotNull()
        }

    override fun onItemSelected(position: Int, id: Int, item: String) {
        (this.host as AddRulesConfigurationListener?)?.onPreconditionTypeSelected(id, item)
    }

    /**
     * The resource is resolved first so the template receives the readable category name followed
     * by the condition string.
     */
    fun getDescription(resource: Int): String {
        return getString(R.string.add_type_tca_description, getString(resource), getString(R.string.condition))
    }

    companion object {
        const val TAG = "SelectRulePreconditionTypeFragment"
        fun newInstance(position: Int): SelectRulePreconditionTypeFragment {
            val fragment = SelectRulePreconditionTypeFragment()
            fragment.arguments = bundleOf(
                "armStates" to true,
                "dateTime" to true,
                "position" to position
            )
            return fragment
        }

    }

}

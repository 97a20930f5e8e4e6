/*
 * Lists the operating modes that one thermostat supports so that a rule action can set one of
 * them, and reports the chosen mode to the hosting activity. newInstance stores the rule position
 * and thermostat id in the arguments. The items getter finds the thermostat by that id, builds one
 * row per supported mode and caches the mode values in supportedOpsMode. onItemSelected then uses
 * the row index to turn the selected row back into a mode value. Because of this, items must be
 * read before a selection is handled.
 */
package com.pelrevel.android.pelrevel.fragments.Rules.actions

import com.pelrevel.android.pelrevel.models.ha.Thermostat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.AccessibleTextItem
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.OpMode
import com.pelrevel.android.pelrevel.fragments.Rules.RuleSubListFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * Constructs an instance. Use factory method to instantiate this class.
 */
class SelectRuleActionThermostatModeFragment : RuleSubListFragment() {

    /**
     * Mode values in the same order as the rows built by items. This lateinit field is assigned
     * only when the thermostat lookup in items succeeds.
     */
    lateinit var supportedOpsMode: ArrayList<Int>

    @Inject
    lateinit var ruleProvider: RuleProvider

    @Inject
    lateinit var thermostatProvider: ThermostatProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection runs before the base view is built, so both lateinit providers are set before
        // items or onItemSelected can use them.
        PelreVelApplication.getAppComponent().inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override val listLabel: String get() = getString(R.string.select_state)

    override val items: List<AccessibleTextItem> get() {
        // If there are no arguments, the id falls back to 0, which is the id used for the lookup.
        val id = arguments?.getLong("id") ?: 0L
        (thermostatProvider.findById(id) as Thermostat?)?.let { thermostat ->
            supportedOpsMode = thermostat.supportedOpsMode

            // Each supported mode value becomes one row, labelled with its OpMode string. For
            // example, supportedOpsMode [a, b] gives two rows, and selecting row 1 maps back to b.
            return thermostat.supportedOpsMode.map {
                val name = getString(OpMode.getByValue(it).nameResId)
                AccessibleTextItem(
                    name,
                    getString(R.string.select_type_tca_description, name, getString(R.string.mode))
                )
            }
        } ?: run {
            // When no thermostat has this id, the failure is logged and an empty list is returned.
            // supportedOpsMode then stays unassigned.
            Logging.e(
                TAG,
                "Failed to find thermostat device class with id: ${arguments?.getLong("id")}"
            )
            return listOf()
        }
    }

    override val noOptionText: String get() = getString(R.string.no_options_available)

    /**
     * index selects the mode value from the cached supportedOpsMode, and position is passed
     * through unchanged. Nothing is sent if the fragment has no activity.
     */
    override fun onItemSelected(index: Int, position: Int, item: String) {
        (activity as AddRulesConfigurationListener?)?.onActionThermostatModeSelected(
            position,
            supportedOpsMode[index]
        )
    }

    companion object {
        const val TAG = "SelectRuleActionThermostatModeFragment"

        /**
         * Create a new instance of the fragment and passes the stored data to the
         * newly created instance as an argument.
         * @param position position the index of the action type to be configured.
         * @param id the thermostat device id.
         * @return An instance of the fragment.
         */
        fun newInstance(position: Int, id: Long) = SelectRuleActionThermostatModeFragment().apply {
            // items reads only "id" from these arguments.
            arguments = bundleOf(
                "position" to position,
                "id" to id
            )
        }
    }
}

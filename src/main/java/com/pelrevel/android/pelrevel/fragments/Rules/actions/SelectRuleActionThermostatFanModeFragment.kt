/*
 * Lists the fan modes one thermostat supports, found through the "id" argument, so a rule action
 * can set one of them. The chosen mode's integer value goes to the host activity. The items getter
 * maps each integer through FanMode to a string resource to build the labels. It also stores the
 * raw integers in supportedFanMode, which onItemSelected indexes. onAttach rejects any host that
 * does not implement AddRulesConfigurationListener, so the later listener cast only has to cope
 * with a null activity.
 */
package com.pelrevel.android.pelrevel.fragments.Rules.actions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.AccessibleTextItem
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.FanMode
import com.pelrevel.android.pelrevel.fragments.Rules.RuleSubListFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.models.ha.Thermostat
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import javax.inject.Inject

class SelectRuleActionThermostatFanModeFragment : RuleSubListFragment() {
    companion object {
        val TAG: String = SelectRuleActionThermostatFanModeFragment::class.java.simpleName
        /**
         * Stores the list position and the thermostat id as fragment arguments. items reads "id"
         * back.
         */
        fun newInstance(position: Int, id: Long) =
            SelectRuleActionThermostatFanModeFragment().apply {
                arguments = bundleOf(
                    "position" to position,
                    "id" to id
                )
            }
    }

    /**
     * Raw fan mode values kept from the last read of items. It is assigned only when the
     * thermostat is found, and reading it uninitialized throws.
     */
    lateinit var supportedFanMode: ArrayList<Int>

    @Inject
    lateinit var ruleProvider: RuleProvider

    @Inject
    lateinit var thermostatProvider: ThermostatProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        PelreVelApplication.getAppComponent().inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override val listLabel: String get() {
        return getString(R.string.select_state)
    }

    override val items: List<AccessibleTextItem> get() {
        // Bundle.getLong gives 0 for a missing key, and null arguments also give 0.
        val id = arguments?.getLong("id") ?: 0L
        val thermostat = thermostatProvider.findById(id) as Thermostat?
        return if (thermostat != null) {
            supportedFanMode = thermostat.supportedFanMode
            thermostat.supportedFanMode.map {
                // Each supported value passes through FanMode.getByValue to its nameResId. That
                // string serves as both the label and the first argument of the description.
                val item = getString(FanMode.getByValue(it).nameResId)
                AccessibleTextItem(item, getString(R.string.select_type_tca_description, item, getString(R.string.mode)))
            }
        } else {
            Logging.e(TAG, "thermostat is null", "id=${arguments?.getLong("id")}")
            emptyList()
        }
    }

    override val noOptionText: String get() {
        return getString(R.string.no_options_available)
    }

    /**
     * Hands the listener the stored integer mode value, not the label text.
     */
    override fun onItemSelected(section: Int, position: Int, item: String) {
        (activity as AddRulesConfigurationListener?)?.onActionThermostatFanModeSelected(position, supportedFanMode[section])
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Checked once at attach time, so a host of the wrong type fails here rather than when an
        // item is selected.
        if (activity !is AddRulesConfigurationListener)
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
    }
}

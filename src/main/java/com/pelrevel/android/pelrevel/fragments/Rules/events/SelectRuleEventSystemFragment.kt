/*
 * Lists the system security states a rule can trigger on, taken from the system component's event
 * options. The chosen option text and position are sent to the hosting activity, and a footer
 * explains sensor bypass.
 */
package com.pelrevel.android.pelrevel.fragments.Rules.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.AccessibleTextItem
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.fragments.Rules.RuleSubListFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * Fragment that prompts the user to select a security state.
 */
class SelectRuleEventSystemFragment : RuleSubListFragment() {

    @Inject
    lateinit var ruleProvider: RuleProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        PelreVelApplication.getAppComponent().inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Text shown below the list about bypassing sensors.
     */
    override val footerText: String get() {
        return getString(R.string.rule_bypass_sensors_desc)
    }

    override val listLabel: String get() = getString(R.string.select_security_state)

    /**
     * One row per system event option. The label is the option text, and the description uses the
     * same "trigger" format as the device state fragment.
     */
    override val items: List<AccessibleTextItem> get() =
        ruleProvider.ruleComponent.systemComponent.events.options.map {
            AccessibleTextItem(
                it, getString(
                    R.string.select_type_tca_description, it,
                    getString(R.string.trigger)
                )
            )
        }

    /**
     * Passes the option text itself as the security state, together with the position received
     * here.
     */
    override fun onItemSelected(index: Int, position: Int, item: String) {
        (activity as AddRulesConfigurationListener?)?.onEventSecurityStateSelected(position, item)
    }

    companion object {
        const val TAG = "SelectRuleEventSystemFragment"
    }
}

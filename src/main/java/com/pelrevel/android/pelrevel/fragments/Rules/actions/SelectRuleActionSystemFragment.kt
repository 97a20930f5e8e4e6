/*
 * Lists the security-state options of the rule component's system action and passes the chosen one
 * to the host activity. It also supplies footer text describing sensor bypass.
 */
package com.pelrevel.android.pelrevel.fragments.Rules.actions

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

class SelectRuleActionSystemFragment : RuleSubListFragment() {
    companion object {
        val TAG: String = SelectRuleActionSystemFragment::class.java.simpleName
    }

    @Inject
    lateinit var ruleProvider: RuleProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection comes before super.onCreateView so ruleProvider is set when items reads it.
        PelreVelApplication.getAppComponent().inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override val footerText: String get() {
        return getString(R.string.rule_bypass_sensors_desc)
    }

    override val listLabel: String get() {
        return getString(R.string.select_security_state)
    }

    override val items: List<AccessibleTextItem> get() {
        // The list entries follow the order of the rule component's options, and each option's
        // text is used as both the label and the description argument.
        return ruleProvider.ruleComponent.systemComponent.action.options.map {
            AccessibleTextItem(it, getString(R.string.select_type_tca_description, it, getString(R.string.action)))
        }
    }

    /**
     * Passes both the position and the option text to the listener. A null activity skips the
     * call.
     */
    override fun onItemSelected(section: Int, position: Int, item: String) {
        (activity as AddRulesConfigurationListener?)?.onActionSecurityStateSelected(position, item)
    }
}

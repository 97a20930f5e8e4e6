/*
 * Shows the security states that can be chosen as a rule condition, taking the option names from
 * the events options of the injected RuleProvider's system component. The provider is injected in
 * onCreateView before the base view is created. The selected id and label go to the host listener
 * through onPreconditionSecurityOptionSelected.
 */
package com.pelrevel.android.pelrevel.fragments.Rules.preconditions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.phone.R
import com.pelrevel.android.pelrevel.adapters.AccessibleTextItem
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.fragments.Rules.RuleSubListFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import javax.inject.Inject

class SelectRulePreconditionSystemFragment : RuleSubListFragment() {

    @Inject lateinit var ruleProvider: RuleProvider

    override val items: List<AccessibleTextItem>
        get() {
            // Each option name serves as the label and also as the subject of the
            // select_type_tca_description text, with the condition string as its qualifier.
            return ruleProvider.ruleComponent.systemComponent.events.options
                .map { AccessibleTextItem(it, getString(R.string.select_type_tca_description, it, getString(R.string.condition))) }
        }

    override val listLabel: String
        get() {
            return getString(R.string.select_security_state)
        }

    override val footerText: String
        get() {
            return getString(R.string.rule_bypass_sensors_desc)
        }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PelreVelApplication.appComponent.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onItemSelected(position: Int, id: Int, item: String) {
        (this.host as AddRulesConfigurationListener?)?.onPreconditionSecurityOptionSelected(id, item)
    }

    companion object {
        const val TAG = "SelectRulePreconditionSystemFragment"
    }

}

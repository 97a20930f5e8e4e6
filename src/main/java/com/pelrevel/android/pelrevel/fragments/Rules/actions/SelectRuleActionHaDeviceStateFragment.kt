/*
 * Lists the action options the rule component holds for the Ha device component that matches the
 * integer "deviceType" argument. The chosen option text goes to the host activity. When no
 * component matches, the list is empty and noOptionText supplies the message about there being no
 * options.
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
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import javax.inject.Inject

class SelectRuleActionHaDeviceStateFragment : RuleSubListFragment() {
    companion object {
        val TAG: String = SelectRuleActionHaDeviceStateFragment::class.java.simpleName
    }

    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider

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

    override val listLabel: String get() {
        return getString(R.string.select_state)
    }

    override val items: List<AccessibleTextItem> get() {
        // Bundle.getInt gives 0 for a missing key, and null arguments also give 0.
        val type = arguments?.getInt("deviceType") ?: 0
        val device = ruleProvider.ruleComponent.findHaDeviceComponent(type)
        return if (device != null) {
            device.actions.options.map {
                AccessibleTextItem(it, getString(R.string.select_type_tca_description, it, getString(R.string.action)))
            }
        } else {
            // The requested type is logged so an empty list can be traced back to the argument
            // that caused it.
            Logging.e(TAG, "device is null", "type=" + type)
            emptyList()
        }
    }

    override val noOptionText: String get() {
        return getString(R.string.no_options_available)
    }

    /**
     * Forwards the position and the option text. A null activity skips the call.
     */
    override fun onItemSelected(section: Int, position: Int, item: String) {
        (activity as AddRulesConfigurationListener?)?.onActionHaDeviceOptionSelected(position, item)
    }
}

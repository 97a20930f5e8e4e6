/*
 * Lists the states a given device can be in, for use as a rule condition. The string "deviceType"
 * and int "deviceClass" arguments choose which component of the injected RuleProvider supplies the
 * option names. The chosen option is returned to the host together with the device's type, its
 * "id" argument and its class. Dependencies are injected in onCreateView, so items can only be
 * read after that.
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
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import javax.inject.Inject

class SelectRulePreconditionDeviceStateFragment : RuleSubListFragment() {

    @Inject lateinit var deviceTypeProvider: DeviceTypeProvider
    @Inject lateinit var ruleProvider: RuleProvider

    override val items: List<AccessibleTextItem>
        get() {
            val deviceTypeResult = arguments?.getString("deviceType")
            val deviceClass = arguments?.getInt("deviceClass")?:0
            // Base, quarizo, keypad and repeater each map to one fixed component. Sensor and ha
            // look a component up by deviceClass and fall back to an empty list when the lookup or
            // its conditions is null. Any other type, or null arguments, also gives an empty list.
            return when (deviceTypeResult) {
                "base" -> ruleProvider.ruleComponent.baseComponent.conditions.options.map { AccessibleTextItem(it, getDescription(it)) }
                "sensor" -> ruleProvider.ruleComponent.findSensorComponent(deviceClass)?.conditions?.options?.map { AccessibleTextItem(it, getDescription(it)) }?:
                        emptyList()
                "ha" -> ruleProvider.ruleComponent.findHaDeviceComponent(deviceClass)?.conditions?.options?.map { AccessibleTextItem(it, getDescription(it)) }?:
                        emptyList()
                "quarizo" -> ruleProvider.ruleComponent.quarizoComponent.conditions.options.map { AccessibleTextItem(it, getDescription(it)) }
                "keypad" ->  ruleProvider.ruleComponent.keypadComponent.conditions.options.map { AccessibleTextItem(it, getDescription(it)) }
                "repeater" ->  ruleProvider.ruleComponent.repeaterComponent.conditions.options.map { AccessibleTextItem(it, getDescription(it)) }
                else -> emptyList()
            }
        }

    override val noOptionText: String
        get() {
            return getString(R.string.no_options_available)
        }

    override val listLabel: String
        get() {
            return getString(R.string.select_state)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection comes before super.onCreateView so the lateinit providers are set before the
        // base fragment builds its view; reading items earlier throws
        // UninitializedPropertyAccessException.
        PelreVelApplication.appComponent.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * A missing "id" is sent as -1 and a missing "deviceClass" as 0, and the device type is passed
     * through as it is, possibly null.
     */
    override fun onItemSelected(position: Int, id: Int, item: String) {
        (this.host as AddRulesConfigurationListener?)?.onPreconditionDeviceOptionSelected(id,arguments?.getString("deviceType")
            ,arguments?.getLong("id", -1L)?:-1L
            ,arguments?.getInt("deviceClass")?:0, item)
    }

    fun getDescription(name: String): String {
        return getString(R.string.select_type_tca_description, name, getString(R.string.condition))
    }

    companion object {
        const val TAG = "SelectRulePreconditionDeviceStateFragment"
    }

}

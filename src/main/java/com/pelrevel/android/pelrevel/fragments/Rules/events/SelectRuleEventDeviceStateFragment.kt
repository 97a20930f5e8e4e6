/*
 * Lists the states that a chosen device can trigger a rule on, and reports the selected state to
 * the hosting activity together with the rule position, device type and id. The "deviceType"
 * argument string selects how the options are built. Sensor and ha devices look up a component by
 * the "deviceClass" argument. Cameras build rows from the capabilities of the camera found by
 * "id". Repeater, quarizo, keypad and base use fixed components, and any other or missing type
 * yields an empty list. Each row's label is the option text itself, and that text is what
 * onItemSelected forwards.
 */
package com.pelrevel.android.pelrevel.fragments.Rules.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.AccessibleTextItem
import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider
import com.pelrevel.android.pelrevel.fragments.Rules.RuleSubListFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * Fragment that prompts the user to select a device state.
 */
class SelectRuleEventDeviceStateFragment : RuleSubListFragment() {

    @Inject
    lateinit var barrierProvider: BarrierProvider

    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider

    @Inject
    lateinit var ruleProvider: RuleProvider

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var haToggleDeviceProvider: HAToggleDeviceProvider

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

    override val listLabel: String get() = getString(R.string.select_state)

    override val items: List<AccessibleTextItem> get() {
        // Defaults to 0 without arguments. The id is used for the camera lookup and in the failure
        // logs.
        val id = arguments?.getLong("id") ?: 0L
        // A missing or unrecognised deviceType falls through to the else branch and produces no
        // rows.
        return when (arguments?.getString("deviceType")) {
            "sensor" -> {
                // The sensor component is found by device class, not by device id. A missing value
                // becomes 0.
                val deviceClass = arguments?.getInt("deviceClass") ?: 0
                // If no sensor component matches the class, the failure is logged and an empty
                // list is returned.
                ruleProvider.ruleComponent.findSensorComponent(deviceClass)?.let {
                    it.events.options.map { o ->
                        AccessibleTextItem(o, describeOption(o))
                    }
                } ?: run {
                    Logging.e(TAG, "Failed to find sensor device class with id: $id")
                    listOf()
                }
            }
            "ha" -> {
                val deviceClass = arguments?.getInt("deviceClass") ?: 0
                // Works the same way as the sensor branch, but looks the class up among ha device
                // components.
                ruleProvider.ruleComponent.findHaDeviceComponent(deviceClass)?.let {
                    it.events.options.map { o ->
                        AccessibleTextItem(o, describeOption(o))
                    }
                } ?: run {
                    Logging.e(TAG, "Failed to find ha device class with id: $id")
                    listOf()
                }
            }
            "camera" -> {
                // "Detects motion" is always offered. "Rang" is added only for video doorbell
                // cameras, and "low battery" only for cameras with a battery. For example, a
                // doorbell without a battery gives two rows. An unknown camera id gives an empty
                // list.
                cameraProvider.findById(id)?.let { camera ->
                    listOfNotNull(
                        AccessibleTextItem(
                            getString(R.string.detects_motion),
                            describeOption(getString(R.string.detects_motion))
                        ),
                        if (camera.isVideoDoorbellCamera) AccessibleTextItem(
                            getString(R.string.rang),
                            describeOption(getString(R.string.rang))
                        ) else null,
                        if (camera.hasBattery()) AccessibleTextItem(
                            getString(R.string.low_battery),
                            describeOption(getString(R.string.low_battery))
                        ) else null
                    )
                } ?: listOf()
            }
            "repeater" -> {
                // Repeater, quarizo, keypad and base each use one fixed component, so the device id
                // plays no part in their options.
                ruleProvider.ruleComponent.repeaterComponent.events.options.map { o ->
                    AccessibleTextItem(o, describeOption(o))
                }
            }
            "quarizo" -> {
                ruleProvider.ruleComponent.quarizoComponent.events.options.map { o ->
                    AccessibleTextItem(o, describeOption(o))
                }
            }
            "keypad" -> {
                ruleProvider.ruleComponent.keypadComponent.events.options.map { o ->
                    AccessibleTextItem(o, describeOption(o))
                }
            }
            "base" -> {
                ruleProvider.ruleComponent.baseComponent.events.options.map { o ->
                    AccessibleTextItem(o, describeOption(o))
                }
            }
            else -> listOf()
        }
    }

    override val noOptionText: String get() = getString(R.string.no_options_available)

    /**
     * The rule position, device type and id are read back from the fragment arguments, with
     * position and id defaulting to 0. The selected option's label text is sent as the state.
     */
    override fun onItemSelected(index: Int, position: Int, item: String) {
        (activity as AddRulesConfigurationListener?)?.onEventDeviceStateSelected(
            arguments?.getInt("position") ?: 0,
            arguments?.getString("deviceType"),
            arguments?.getLong("id") ?: 0L,
            item
        )
    }

    /**
     * Builds each row's accessible description from the option text and the word for "trigger".
     */
    fun describeOption(option: String) = getString(
        R.string.select_type_tca_description, option,
        getString(R.string.trigger)
    )

    companion object {
        const val TAG = "SelectRuleEventDeviceStateFragment"
    }
}

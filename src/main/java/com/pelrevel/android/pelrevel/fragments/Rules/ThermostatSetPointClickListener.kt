/*
 * Edits the cool and heat set points held on the thermostat set-point fragment and reports one of
 * them. With action 0, the clicked view's id picks which set point moves and in which direction,
 * one degree per click within 45..90, and the matching text fields are refreshed. Any other action
 * reads the mode spinner to pick cool or heat, then passes that set point's minor, major and scale
 * values, plus the spinner text, to the hosting activity. Changes are written into the fragment's
 * set-point objects, so they persist until that final report.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.view.View
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.OpMode
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.phone.R

class ThermostatSetPointClickListener(val fragment: SelectRuleActionThermostatSetpointFragment, private val action: Int) : View.OnClickListener {


    override fun onClick(v: View) {
        when (action) {
            0 -> {

                // set points are clamped to 45..90
                when (v.id) {
                    R.id.coolUpView -> {
                        fragment.coolSetPoint?.let {

                            // Top clamp: 89 becomes 90 and 90 stays 90. A value already above the
                            // range, such as 95, is pulled down to 90 rather than rising.
                            val major = if (it.major + 1 <= 90) {
                                it.major + 1
                            } else {
                                90
                            }

                            // Text is rewritten only when the value moved, so clicks at a bound
                            // leave the display as it was.
                            if (it.major != major) {
                                it.major = major
                                fragment.binding.coolSetPointText.text = fragment.coolSetPoint?.major.toString()
                                fragment.binding.coolUnitText.text = "°"
                            }

                        } ?: run {
                            // With no set point there is nothing to step, so only a warning is
                            // shown.
                            ToastHelper.showWarning("Set point not available")
                        }
                    }
                    R.id.coolDownView -> {
                        fragment.coolSetPoint?.let {

                            // Bottom clamp: 46 becomes 45 and 45 stays 45. A value below 45 is
                            // raised to 45.
                            val major = if (it.major - 1 >= 45) {
                                it.major - 1
                            } else {
                                45
                            }

                            if (it.major != major) {
                                it.major = major
                                fragment.binding.coolSetPointText.text = major.toString()
                                fragment.binding.coolUnitText.text = "°"
                            }

                        } ?: run {
                            ToastHelper.showWarning("Set point not available")
                        }
                    }
                    // The heat buttons use the same 45..90 bounds and the same
                    // update-only-on-change rule as cool.
                    R.id.heatUpView -> {
                        fragment.heatSetPoint?.let {

                            val major = if (it.major + 1 <= 90) {
                                it.major + 1
                            } else {
                                90
                            }

                            if (it.major != major) {
                                it.major = major
                                fragment.binding.heatSetPointText.text = major.toString()
                                fragment.binding.heatUnitText.text = "°"
                            }

                        } ?: run {
                            ToastHelper.showWarning("Set point not available")
                        }
                    }
                    R.id.heatDownView -> {
                        fragment.heatSetPoint?.let {

                            val major = if (it.major - 1 >= 45) {
                                it.major - 1
                            } else {
                                45
                            }

                            if (it.major != major) {
                                it.major = major
                                fragment.binding.heatSetPointText.text = major.toString()
                                fragment.binding.heatUnitText.text = "°"
                            }

                        } ?: run {
                            ToastHelper.showWarning("Set point not available")
                        }
                    }
                }
            }

            else -> {
                // The spinner item is compared with the localized "cool" string. Any other
                // selection goes to the heat branch.
                val isCool = fragment.getString(R.string.cool) == fragment.binding.modeSpinner.selectedItem

                if (isCool) {
                    // If the chosen set point is null, nothing is reported and the click has no
                    // effect.
                    fragment.coolSetPoint?.let {

                        (fragment.activity as AddRulesConfigurationListener?)?.onActionThermostatSetPointSelected(
                            fragment.arguments?.getInt("position", 0) ?: 0,
                            OpMode.COOL.value, it.minor, it.major, it.scale, fragment.binding.modeSpinner.selectedItem as String)

                        return
                    }
                } else {
                    // Heat reports with OpMode.HEAT but otherwise passes the same fields as the
                    // cool branch.
                    fragment.heatSetPoint?.let {

                        (fragment.activity as AddRulesConfigurationListener?)?.onActionThermostatSetPointSelected(
                            fragment.arguments?.getInt("position", 0) ?: 0,
                            OpMode.HEAT.value, it.minor, it.major, it.scale, fragment.binding.modeSpinner.selectedItem as String)

                        return
                    }
                }
            }
        }
    }
}

/*
 * Steps the fragment's temperature up (action 0) or down (action 1) by one and shows it, or
 * reports it for the "position" argument (any other action).
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.view.View

class TemperatureEventClickListener(val fragment: SelectRuleEventTemperatureFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // No bounds are enforced, and the text field is rewritten on every click.
                fragment.temperature++
                fragment.binding.temperatureText.text = fragment.temperature.toString()
            }
            1 -> {
                fragment.temperature--
                fragment.binding.temperatureText.text = fragment.temperature.toString()
            }

            else -> {
                // Missing arguments throw here rather than defaulting the position to 0. The
                // result goes to the fragment's own listener rather than to its activity.
                val arguments = fragment.arguments
                    ?: throw IllegalStateException("argument is not set on this fragment, " + fragment.javaClass.toString())
                fragment.rulesConfigurationListener.onEventTemperatureSelected(arguments.getInt("position", 0), fragment.temperature)
            }
        }
    }

}

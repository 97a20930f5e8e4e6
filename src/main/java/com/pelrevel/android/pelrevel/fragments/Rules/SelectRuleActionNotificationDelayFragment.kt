/*
 * Shows minute and second pickers for a notification action delay. onCreateView sets the picker
 * ranges, fills them from the "delay" argument and wires the done button with code 3 and this
 * fragment. The class declares no method to report the chosen value. onAttach rejects any host
 * activity that does not implement AddRulesConfigurationListener.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.databinding.FragmentRulesSelectDeviceDelayBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener

open class SelectRuleActionNotificationDelayFragment : Fragment() {
    val binding by lifecycleViewBinding { FragmentRulesSelectDeviceDelayBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        with(binding) {
            doneBtn.setOnClickListener(RuleFragmentClickListener(3, this@SelectRuleActionNotificationDelayFragment))

            minutePicker.apply {
                minValue = 0
                maxValue = 1439
            }

            secondPicker.apply {
                minValue = 0
                maxValue = 59
            }

            // Without a "delay" argument both pickers start at zero.
            val delay = arguments?.getInt("delay") ?: 0

            // compute minutes and seconds
            val minutes = delay / 60
            // For example, a delay of 3600 gives minutes 60 and seconds 0, and 61 gives 1 and 1.
            val seconds = delay - minutes * 60

            minutePicker.value = minutes
            secondPicker.value = seconds
        }

        return binding.root
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity !is AddRulesConfigurationListener) {
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
        }
    }

    companion object {
        const val TAG = "SelectRuleActionNotificationDelayFragment"
    }
}

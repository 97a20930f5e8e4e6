/*
 * Collects a delay of minutes and seconds for a security-state rule action and hands it to the
 * host activity as a total number of seconds. The activity must implement
 * AddRulesConfigurationListener, which onAttach enforces. The done button removes this fragment
 * and then reports the delay, the position and the type taken from the arguments.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.databinding.FragmentRulesSelectSecurityStateDelayBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener

class SelectRuleActionSystemDelayFragment : Fragment() {

    companion object {
        const val TAG  = "SelectRuleActionSystemDelayFragment"
    }

    /**
     * The binding inflates with the fragment's own layoutInflater, so onCreateView ignores the
     * inflater and container it is passed.
     */
    val binding by lifecycleViewBinding { FragmentRulesSelectSecurityStateDelayBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Does nothing unless a fragment is registered under TAG in the activity's fragment
        // manager, so this fragment must be added with that tag. commit() only schedules the
        // removal, so the listener runs while the fragment is still attached.
        binding.doneBtn.setOnClickListener{ view ->
            activity?.supportFragmentManager?.findFragmentByTag(TAG)?.let {
                activity?.supportFragmentManager?.beginTransaction()?.apply {
                    remove(it)
                    commit()
                }
                (activity as? AddRulesConfigurationListener)?.run {
                    // The delay is minutes × 60 + seconds. For example, 2 minutes and 30 seconds
                    // gives 150. A missing position falls back to 0.
                    onActionSecurityStateDelaySelected(
                        arguments?.getInt("position", 0) ?: 0, arguments?.getString("type"),
                        binding.minutePicker.value.times(60).plus(binding.secondPicker.value)
                    )
                }
            }
        }

        binding.minutePicker.apply {
            minValue = 0
            // The largest value is 1439 × 60 + 59 = 86399 seconds, one second short of a day.
            maxValue = 1439
        }

        binding.secondPicker.apply {
            minValue = 0
            maxValue = 59
        }

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails fast at attach time, so the casts in the click handlers can assume the listener.
        if (activity !is AddRulesConfigurationListener) {
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
        }
    }
}

/*
 * Lets the user pick a delay as minutes and seconds for a device action. onCreateView sets the
 * picker ranges and splits the "delay" argument into the two pickers. submitDelay reads "position"
 * and "state" from the arguments and reports the combined picker value to the host activity
 * through AddRulesConfigurationListener. The class and submitDelay are open, so subclasses may
 * replace the reporting step.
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

open class SelectRuleActionHADeviceDelayFragment : Fragment() {
    protected val binding by lifecycleViewBinding { FragmentRulesSelectDeviceDelayBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        with(binding) {
            doneBtn.setOnClickListener(RuleFragmentClickListener(2, this@SelectRuleActionHADeviceDelayFragment))

            minutePicker.apply {
                minValue = 0
                maxValue = 1439
            }

            secondPicker.apply {
                minValue = 0
                maxValue = 59
            }

            // A missing "delay" argument gives 0, which leaves both pickers at zero.
            val delay = arguments?.getInt("delay") ?: 0

            // compute minutes and seconds
            val minutes = delay / 60
            // For example, a delay of 125 gives minutes 2 and seconds 5.
            val seconds = delay - minutes * 60

            minutePicker.value = minutes
            secondPicker.value = seconds
        }

        return binding.root
    }

    open fun submitDelay() {
        // Without arguments nothing is reported to the activity.
        val args = arguments ?: return
        (activity as AddRulesConfigurationListener?)?.onActionHaDeviceDelaySelected(
                args.getInt("position", 0), args.getString("state"), getDelayMinutes())
    }

    /**
     * Returns total seconds, the inverse of the split in onCreateView: pickers at 2 and 5 give
     * 125.
     */
    fun getDelayMinutes() = binding.minutePicker.value * 60 + binding.secondPicker.value

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity !is AddRulesConfigurationListener) {
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
        }
    }

    companion object {
        const val TAG = "SelectRuleActionHADeviceDelayFragment"
    }
}

/*
 * Lets the user pick a delay as minutes and seconds, then reports it in seconds to the host
 * activity's AddRulesConfigurationListener, together with the position and action arguments. The
 * pickers are set up and seeded in onViewCreated because the binding is built from requireView(),
 * which only works once the view exists.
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

internal class SelectRuleActionCameraDelayFragment: Fragment() {
    val binding by lifecycleViewBinding { FragmentRulesSelectDeviceDelayBinding.bind(requireView()) }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentRulesSelectDeviceDelayBinding.inflate(inflater).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with (binding) {
            doneBtn.setOnClickListener { submitDelay() }
            minutePicker.run {
                minValue = 0
                // Minutes are capped at 1439, so the largest delay the pickers can express is
                // 1439*60+59 = 86399 seconds.
                maxValue = 1439
            }
            secondPicker.run {
                minValue = 0
                maxValue = 59
            }
            // The stored delay is in seconds and is split across the two pickers. For example, 125
            // gives 2 minutes and 5 seconds.
            val delay = arguments?.getInt("delay")?:0
            val minutes = delay / 60
            minutePicker.value = minutes
            secondPicker.value = delay - minutes * 60
        }
    }

    private fun submitDelay() {
        val args = arguments
        val listener = activity as? AddRulesConfigurationListener
        args?.let {
            // The pickers are recombined into seconds, so 2 minutes and 5 seconds gives 125. No
            // call is made when the arguments are missing, and "position" defaults to 0.
            listener?.onActionCameraActionDelaySelected(it.getInt("position", 0), it.getString("action"), binding.run { minutePicker.value * 60 + secondPicker.value })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity !is AddRulesConfigurationListener) throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
    }

    companion object {
        const val TAG = "SelectRuleActionCameraDelayFragment"
    }
}

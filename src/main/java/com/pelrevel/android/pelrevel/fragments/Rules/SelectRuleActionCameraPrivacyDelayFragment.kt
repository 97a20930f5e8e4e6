/*
 * Uses the same minute-and-second delay picker as the camera delay screen. It reports the chosen
 * seconds with the position and boolean "state" arguments through
 * onActionCameraPrivacyDelaySelected. The pickers are set up in onCreateView on the freshly
 * inflated binding. submitDelay later reads them through the lifecycle-bound binding, which needs
 * the view to exist.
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

internal class SelectRuleActionCameraPrivacyDelayFragment : Fragment() {
    val binding by lifecycleViewBinding { FragmentRulesSelectDeviceDelayBinding.bind(requireView()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The lifecycle binding calls requireView(), which would throw here because the view has
        // not been returned yet, so the inflated binding is used directly.
        val inflated = FragmentRulesSelectDeviceDelayBinding.inflate(inflater)
        with (inflated) {
            doneBtn.setOnClickListener { submitDelay() }
            minutePicker.run {
                minValue = 0
                maxValue = 1439
            }
            secondPicker.run {
                minValue = 0
                maxValue = 59
            }
            // A missing "delay" starts both pickers at 0. Otherwise a value such as 3599 seconds
            // splits into 59 minutes and 59 seconds.
            val delay = arguments?.getInt("delay")?:0
            val minutes = delay / 60
            minutePicker.value = minutes
            secondPicker.value = delay - minutes * 60
        }
        return inflated.root
    }

    private fun submitDelay() {
        val args = arguments
        val listener = activity as? AddRulesConfigurationListener
        // The result is reported through onActionCameraPrivacyDelaySelected, not the camera
        // action delay callback. Nothing is sent without arguments.
        args?.let {
            with (binding) {
                // A missing "state" is read as false. The seconds sent are minutes*60 plus
                // seconds, at most 86399.
                listener?.onActionCameraPrivacyDelaySelected(it.getInt("position", 0), it.getBoolean("state"), minutePicker.value * 60 + secondPicker.value)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity !is AddRulesConfigurationListener) throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
    }

    companion object {
        const val TAG = "SelectRuleActionCameraPrivacyDelayFragment"
    }
}

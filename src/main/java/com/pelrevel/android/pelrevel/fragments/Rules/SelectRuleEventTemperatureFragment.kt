/*
 * Shows a temperature value with plus, minus and done buttons, each passing this fragment and its
 * own code to TemperatureEventClickListener. onCreateView reads the value from the "temperature"
 * argument, and onViewCreated displays it in degreeTextView. onAttach stores the host activity as
 * rulesConfigurationListener and throws if it does not implement AddRulesConfigurationListener.
 * Both of those overrides are final, so a subclass can change only the later steps.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.databinding.FragmentRulesSelectEventTemperatureBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener

open class SelectRuleEventTemperatureFragment : Fragment() {
    lateinit var rulesConfigurationListener: AddRulesConfigurationListener
    /**
     * Inflated with a null parent, so no layout params from a container are applied to the root.
     */
    val binding: FragmentRulesSelectEventTemperatureBinding by lifecycleViewBinding {
        FragmentRulesSelectEventTemperatureBinding.inflate(layoutInflater, null, false)
    }
    var temperature = 0
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The default of 35 applies only when there is no arguments bundle at all; a bundle
        // without the key makes getInt return 0.
        temperature = arguments?.getInt("temperature") ?: 35
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.offsetPlusBtn.setOnClickListener(TemperatureEventClickListener(this, 0))
        binding.offsetMinusBtn.setOnClickListener(TemperatureEventClickListener(this, 1))
        binding.doneBtn.setOnClickListener(TemperatureEventClickListener(this, 2))

        // This is the only place this class writes degreeTextView, so later changes to temperature
        // are not shown here.
        binding.degreeTextView.text = temperature.toString()
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        if(activity !is AddRulesConfigurationListener) {
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
        } else {
            rulesConfigurationListener = activity as AddRulesConfigurationListener
        }
    }

    companion object {
        private const val TAG = "SelectRuleEventTemperatureFragment"
    }
}

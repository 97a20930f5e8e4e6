/*
 * Lets the user pick a time of day on a TimePicker, preset from the "hour" and "minute" arguments
 * written by newInstance. The done button hands code 11 and this fragment to
 * RuleFragmentClickListener. timePicker is public and is assigned only in onCreateView, so reading
 * it before the view exists throws. onAttach rejects a host activity that does not implement
 * AddRulesConfigurationListener.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.databinding.FragmentRulesSelectEventTimeOfDayBinding
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener

class SelectRuleEventTimeOfDayFragment : Fragment() {
    lateinit var timePicker: TimePicker
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentRulesSelectEventTimeOfDayBinding.inflate(inflater, container, false)
        val doneBtn = binding.doneBtn
        timePicker = binding.timePicker

        doneBtn.setOnClickListener(RuleFragmentClickListener(11, this))

        // The picker takes focus before its child views and blocks them from receiving focus.
        timePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // A missing bundle or key gives 0 for both fields, so the picker starts at 00:00.
        timePicker.hour = arguments?.getInt("hour") ?: 0
        timePicker.minute = arguments?.getInt("minute") ?: 0
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(activity !is AddRulesConfigurationListener) {
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
        }
    }

    companion object {
        const val TAG = "SelectRuleEventTimeOfDayFragment"
        /**
         * The index goes under "position", which this class does not read.
         */
        fun newInstance(index: Int, hour: Int, minute: Int): SelectRuleEventTimeOfDayFragment {
            val f = SelectRuleEventTimeOfDayFragment()
            f.arguments = bundleOf(
                "position" to index,
                "hour" to hour,
                "minute" to minute
            )
            return f
        }
    }
}

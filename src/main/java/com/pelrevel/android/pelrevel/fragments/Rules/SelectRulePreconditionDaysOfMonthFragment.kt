/*
 * Shows a grid of days 1 to 31, drawing each day held in DaysOfMonthAdapter.selectedDays white on
 * blue and each other day grey on white. The starting selection comes from the "days" int array
 * argument. Grid item clicks go to HADeviceItemClickListener with code 4, and the done button goes
 * to RuleFragmentClickListener with code 12; both receive this fragment. getSelectedDaysArray
 * returns the selection as an IntArray, and onAttach requires the host to implement
 * AddRulesConfigurationListener.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceItemClickListener
import com.pelrevel.android.pelrevel.databinding.FragmentRulesSelectPreconditionDaysOfMonthBinding
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.phone.R
import kotlin.math.roundToInt

class SelectRulePreconditionDaysOfMonthFragment : Fragment() {
    private lateinit var gridView: GridView
    /**
     * Public and assigned in onCreateView; any access before the view is created throws.
     */
    lateinit var daysOfMonthAdapter: DaysOfMonthAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentRulesSelectPreconditionDaysOfMonthBinding.inflate(inflater, container, false)
        val doneBtn = binding.doneBtn
        gridView = binding.gridView

        doneBtn.setOnClickListener(RuleFragmentClickListener(12, this))

        // getIntArray yields null with no bundle or no key, which the adapter treats as an empty
        // selection.
        daysOfMonthAdapter = DaysOfMonthAdapter(arguments?.getIntArray("days"))
        gridView.adapter = daysOfMonthAdapter
        gridView.onItemClickListener = HADeviceItemClickListener(4, this)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(activity !is AddRulesConfigurationListener) {
            throw IllegalStateException("Activity must implement AddRulesConfigurationListener")
        }
    }

    /**
     * It is inner so getView can use the fragment's activity, resources and context.
     */
    inner class DaysOfMonthAdapter(days: IntArray?): BaseAdapter() {
        /**
         * Holds day numbers 1 to 31, not grid positions. The capacity of 31 only presizes the
         * list. Duplicates from the input are kept, and the list is sorted only once, in init.
         */
        val selectedDays = ArrayList<Int>(31)
        init {
            days?.forEach {
                selectedDays.add(it)
            }
            selectedDays.sort()
        }

        /**
         * toIntArray builds a new array, so changing the returned array does not change the
         * selection.
         */
        fun getSelectedDaysArray(): IntArray = selectedDays.toIntArray()
        override fun getCount(): Int {
            // Always 31 cells, whatever the length of the month.
            return 31
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled cell is reused as is, so the minimum height is set only when a new
            // TextView is created.
            val view = convertView ?: TextView(activity).apply {
                this.minimumHeight = this@SelectRulePreconditionDaysOfMonthFragment.resources
                    .getDimension(R.dimen.days_of_month_number_height).roundToInt()
            }

            (view as TextView).apply {
                // Every cell, new or recycled, is fully restyled below, because a recycled view
                // may still carry another day's text and colours.
                this.gravity = Gravity.CENTER
                this.text = (position + 1).toString()

                // The position is 0-based, so position 4 shows "5" and is checked as day 5.
                if(selectedDays.contains(position + 1)) {
                    this.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    this.setBackgroundResource(R.color.ls_blue)
                } else {
                    this.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_grey))
                    this.setBackgroundResource(R.color.white)
                }
            }

            return view
        }
    }

    companion object {
        const val TAG = "SelectRulePreconditionDaysOfMonthFragment"
        fun newInstance(index: Int, days: IntArray?): SelectRulePreconditionDaysOfMonthFragment {
            val f = SelectRulePreconditionDaysOfMonthFragment()
            f.arguments = bundleOf(
                "position" to index,
                "days" to (days ?: intArrayOf()),
            )
            return f
        }
    }
}

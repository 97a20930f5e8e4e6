/*
 * Handles the three buttons of the time-range precondition screen. Action 0 validates and reports
 * the start and end times from the two pickers. Action 1 expands or collapses the start picker,
 * and any other action does the same for the end picker, rotating each chevron to match.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.view.View
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.phone.R

class TimeRangePreconditionClickListener(val fragment: SelectRulePreconditionTimeRangeFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Only an exact match of hour and minute is rejected. A start later than the end,
                // such as 22:00 to 06:00, passes this check and is reported.
                if (fragment.binding.startTimePicker.currentHour ==
                        fragment.binding.endTimePicker.currentHour &&
                        fragment.binding.startTimePicker.currentMinute ==
                        fragment.binding.endTimePicker.currentMinute) {
                    ErrorDialogFragment.showErrorMessages(fragment.activity, *arrayOf(fragment.getString(R.string.start_end_time_identical_error_desc)))
                    // Stopping here keeps the activity from ever receiving a range whose start
                    // equals its end.
                    return
                }


                (fragment.activity as AddRulesConfigurationListener?)?.onPreconditionTimeRangeSelected(fragment.arguments?.getInt("position", 0) ?: 0,
                        fragment.binding.startTimePicker.currentHour, fragment.binding.startTimePicker.currentMinute,
                        fragment.binding.endTimePicker.currentHour, fragment.binding.endTimePicker.currentMinute
                )
            }

            1 -> {
                // Any state other than VISIBLE (GONE or INVISIBLE) counts as collapsed, so the
                // click opens the picker and turns the chevron to 180 degrees.
                if (fragment.binding.startTimePicker.visibility == View.VISIBLE) {
                    fragment.binding.startTimePicker.visibility = View.GONE
                    fragment.binding.startTimeChevron.rotation = 0f
                } else {
                    fragment.binding.startTimePicker.visibility = View.VISIBLE
                    fragment.binding.startTimeChevron.rotation = 180f
                }
            }

            else -> {
                // The end picker toggles the same way, independent of the start picker's state.
                if (fragment.binding.endTimePicker.visibility == View.VISIBLE) {
                    fragment.binding.endTimePicker.visibility = View.GONE
                    fragment.binding.endTimeChevron.rotation = 0f
                } else {
                    fragment.binding.endTimePicker.visibility = View.VISIBLE
                    fragment.binding.endTimeChevron.rotation = 180f
                }
            }
        }

    }
}

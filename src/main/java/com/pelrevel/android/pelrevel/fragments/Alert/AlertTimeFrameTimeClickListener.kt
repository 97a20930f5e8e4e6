/*
 * Opens an HourPickerFragment for the start hour (kind 0) or the end hour (any other kind). The
 * picker is seeded with the configured hour unless anytime is set. Its result listener writes the
 * picked hour back into the configuration and calls applyConfiguration. A picker already found
 * under HourPickerFragment.TAG blocks opening a second one.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.view.View

import com.pelrevel.android.pelrevel.fragments.HourPickerFragment

/**
 * [View.OnClickListener] which handles clicks on the start and end time buttons
 */
class AlertTimeFrameTimeClickListener : View.OnClickListener {
    val kind: Int
    val fragment: AlertTimeFrameFragment

    constructor(fragment: AlertTimeFrameFragment, kind: Int) {
        this.fragment = fragment
        this.kind = kind
    }

    override fun onClick(view: View?) {
        // Only one hour picker is shown at a time
        val existingPicker = fragment.activity?.supportFragmentManager?.findFragmentByTag(HourPickerFragment.TAG)
        when (kind) {
            0 -> {
                if (existingPicker == null) {
                    val picker = HourPickerFragment()
                    // With anytime on, picker.hour keeps the picker's own default instead of a
                    // stale configured hour.
                    if (!fragment.configuration.anytime) {
                        picker.hour = fragment.configuration.startTimeHour
                    }
                    picker.resultListener = object : HourPickerFragment.TimePickerResultListener {
                        override fun onTimePicked(hour: Int) {
                            fragment.configuration.startTimeHour = hour
                            fragment.applyConfiguration()
                        }
                    }
                    // The picker is shown under the same TAG the lookup searches, which is what
                    // lets the duplicate check find it on the next click.
                    fragment.activity?.let { activity ->
                        picker.show(activity.supportFragmentManager, HourPickerFragment.TAG)
                    }
                }
            }
            else -> {
                if (existingPicker == null) {
                    val picker = HourPickerFragment()
                    if (!fragment.configuration.anytime) {
                        picker.hour = fragment.configuration.endTimeHour
                    }
                    // This mirrors the start branch, except the picked hour goes to endTimeHour.
                    picker.resultListener = object : HourPickerFragment.TimePickerResultListener {
                        override fun onTimePicked(hour: Int) {
                            fragment.configuration.endTimeHour = hour
                            fragment.applyConfiguration()
                        }
                    }
                    fragment.activity?.let { activity ->
                        picker.show(activity.supportFragmentManager, HourPickerFragment.TAG)
                    }
                }
            }
        }
    }
}

/*
 * Stores the picked hour as the configuration's start hour, turns off all-day mode, then
 * re-renders the fragment through applyConfiguration.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import com.pelrevel.android.pelrevel.fragments.HourPickerFragment

class AlertTimeFrameStartTimePickedListener(val fragment: AlertTimeFrameFragment) : HourPickerFragment.TimePickerResultListener {
    override fun onTimePicked(hour: Int) {
        fragment.configuration.startTimeHour = hour
        fragment.configuration.anytime = false
        fragment.applyConfiguration()
    }
}

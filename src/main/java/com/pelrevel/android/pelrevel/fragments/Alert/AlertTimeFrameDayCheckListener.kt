package com.pelrevel.android.pelrevel.fragments.Alert

import android.widget.CompoundButton

/**
 * [CompoundButton.OnCheckedChangeListener] which handles the anytime switch and the selection of dayCheckBoxes
 */
class AlertTimeFrameDayCheckListener : CompoundButton.OnCheckedChangeListener {
    val kind: Int
    val fragment: AlertTimeFrameFragment

    constructor(fragment: AlertTimeFrameFragment, kind: Int) {
        this.fragment = fragment
        this.kind = kind
    }

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Kind 0 is the anytime switch. Any other kind is a day checkbox.
        when (kind) {
            0 -> {
                // If the controller or its configuration is null, nothing is stored, yet the views
                // are still updated.
                fragment.navigationController?.getConfiguration()?.setAnytime(isChecked)
                fragment.updateTimeFrameViews()
            }
            else -> {
                // The map is keyed by each day's root view. The day is found by comparing the
                // clicked button with each mapped checkbox.
                val dayCheckBoxMap = fragment.dayCheckBoxMap
                val configuration = fragment.configuration
                if (button == dayCheckBoxMap[fragment.binding.monday.root]) {
                    // The flag is flipped rather than set from isChecked, so it matches the box
                    // only while every change arrives here exactly once.
                    configuration.setMonday(!configuration.getMonday())
                } else if (button == dayCheckBoxMap[fragment.binding.tuesday.root]) {
                    configuration.setTuesday(!configuration.getTuesday())
                } else if (button == dayCheckBoxMap[fragment.binding.wednesday.root]) {
                    configuration.setWednesday(!configuration.getWednesday())
                } else if (button == dayCheckBoxMap[fragment.binding.thursday.root]) {
                    configuration.setThursday(!configuration.getThursday())
                } else if (button == dayCheckBoxMap[fragment.binding.friday.root]) {
                    configuration.setFriday(!configuration.getFriday())
                } else if (button == dayCheckBoxMap[fragment.binding.saturday.root]) {
                    configuration.setSaturday(!configuration.getSaturday())
                } else if (button == dayCheckBoxMap[fragment.binding.sunday.root]) {
                    configuration.setSunday(!configuration.getSunday())
                }
            }
        }
    }
}

/*
 * Handles checked-state changes on the time-frame screen. Kind 0 is the anytime switch, which
 * stores isChecked in the navigation controller's configuration. Any other kind is a day checkbox,
 * which flips the matching weekday flag in the fragment's configuration. Both paths end with
 * applyConfiguration.
 */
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
        when (kind) {
            0 -> {
                // If navigationController or its configuration is null, the write is skipped, but
                // applyConfiguration still runs.
                fragment.navigationController?.configuration?.anytime = isChecked
                fragment.applyConfiguration()
            }
            else -> {
                val dayCheckBoxMap = fragment.dayCheckBoxes
                val configuration = fragment.configuration
                // The button is matched by identity against the checkbox that dayCheckBoxes maps
                // from each day box's rootView. The flag is flipped rather than set from
                // isChecked, so it follows the checkbox only while each change fires this callback
                // exactly once. A button matching no day changes nothing, but the configuration is
                // still applied.
                if (button == dayCheckBoxMap[fragment.binding.mondayBox.rootView]) {
                    configuration.monday = !configuration.monday
                } else if (button == dayCheckBoxMap[fragment.binding.tuesdayBox.rootView]) {
                    configuration.tuesday = !configuration.tuesday
                } else if (button == dayCheckBoxMap[fragment.binding.wednesdayBox.rootView]) {
                    configuration.wednesday = !configuration.wednesday
                } else if (button == dayCheckBoxMap[fragment.binding.thursdayBox.rootView]) {
                    configuration.thursday = !configuration.thursday
                } else if (button == dayCheckBoxMap[fragment.binding.fridayBox.rootView]) {
                    configuration.friday = !configuration.friday
                } else if (button == dayCheckBoxMap[fragment.binding.saturdayBox.rootView]) {
                    configuration.saturday = !configuration.saturday
                } else if (button == dayCheckBoxMap[fragment.binding.sundayBox.rootView]) {
                    configuration.sunday = !configuration.sunday
                }
                fragment.applyConfiguration()
            }
        }
    }
}

/*
 * Handles three kinds of toggle on the motion time-frame screen and writes each change straight to
 * the fragment's alert. Kind 0 is the anytime switch, kind 1 the day checkboxes, and any other
 * kind the always-record-media switch. Every branch first calls
 * MotionAlertTimeFrameFragment.postUserInteraction. Only the anytime branch calls refreshForm
 * afterwards.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.widget.CompoundButton

/**
 * [CompoundButton.OnCheckedChangeListener] which handles the anytime switch, the day checkboxes
 * and the always record media switch of the [MotionAlertTimeFrameFragment]
 */
class MotionAlertTimeFrameCheckListener : CompoundButton.OnCheckedChangeListener {
    val kind: Int
    val fragment: MotionAlertTimeFrameFragment

    constructor(fragment: MotionAlertTimeFrameFragment, kind: Int) {
        this.fragment = fragment
        this.kind = kind
    }

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                MotionAlertTimeFrameFragment.postUserInteraction()
                // Any change to the anytime switch marks the form as custom, whether it was turned
                // on or off.
                fragment.customSelected = true
                val alert = fragment.alert
                alert.isAnyTime = isChecked
                // Turning anytime on clears the start and end time to 0. Turning it off keeps
                // whatever times the alert already had.
                if (isChecked) {
                    alert.startTime = 0
                    alert.endTime = 0
                }
                fragment.refreshForm()
            }
            1 -> {
                MotionAlertTimeFrameFragment.postUserInteraction()
                val dayCheckBoxes = fragment.dayCheckBoxes
                // The button is matched by identity against the checkbox mapped from each day
                // layout. The day flag is flipped rather than set from isChecked, and the form is
                // not refreshed.
                if (button == dayCheckBoxes[fragment.binding.checkBoxLayoutMonday]) {
                    fragment.alert.isMonday = !fragment.alert.isMonday
                } else if (button == dayCheckBoxes[fragment.binding.checkBoxLayoutTuesday]) {
                    fragment.alert.isTuesday = !fragment.alert.isTuesday
                } else if (button == dayCheckBoxes[fragment.binding.checkBoxLayoutWednesday]) {
                    fragment.alert.isWednesday = !fragment.alert.isWednesday
                } else if (button == dayCheckBoxes[fragment.binding.checkBoxLayoutThursday]) {
                    fragment.alert.isThursday = !fragment.alert.isThursday
                } else if (button == dayCheckBoxes[fragment.binding.checkBoxLayoutFriday]) {
                    fragment.alert.isFriday = !fragment.alert.isFriday
                } else if (button == dayCheckBoxes[fragment.binding.checkBoxLayoutSaturday]) {
                    fragment.alert.isSaturday = !fragment.alert.isSaturday
                } else if (button == dayCheckBoxes[fragment.binding.checkBoxLayoutSunday]) {
                    fragment.alert.isSunday = !fragment.alert.isSunday
                }
            }
            else -> {
                MotionAlertTimeFrameFragment.postUserInteraction()
                // This is set directly from isChecked, so a repeated callback with the same value
                // leaves the alert unchanged.
                fragment.alert.isAlwaysRecordMedia = isChecked
            }
        }
    }
}

/*
 * Reacts to the always/custom radio group on two screens and casts its fragment according to kind.
 * Kind 0 treats it as AlertTimeFrameFragment, sets configuration.isAlways and calls
 * applyConfiguration. Any other kind treats it as MotionAlertTimeFrameFragment, edits its alert
 * directly and calls refreshForm. The cast throws ClassCastException if kind and fragment type
 * disagree.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import com.pelrevel.phone.R

/**
 * [RadioGroup.OnCheckedChangeListener] which handles selection of the radio buttons
 */
class AlertTimeFrameRadioListener : RadioGroup.OnCheckedChangeListener {
    val kind: Int
    val fragment: Fragment

    /**
     * The constructor takes kind before fragment, which is the reverse of the other listeners
     * here.
     */
    constructor(kind: Int, fragment: Fragment) {
        this.fragment = fragment
        this.kind = kind
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (kind) {
            0 -> {
                val timeFrameFragment = fragment as AlertTimeFrameFragment
                // A checked id that is neither button leaves isAlways unchanged, but the
                // configuration is still applied.
                if (checkedId == R.id.alwaysBtn) {
                    timeFrameFragment.configuration.isAlways = true
                } else if (checkedId == R.id.customBtn) {
                    timeFrameFragment.configuration.isAlways = false
                }
                timeFrameFragment.applyConfiguration()
            }
            else -> {
                val motionFragment = fragment as MotionAlertTimeFrameFragment
                MotionAlertTimeFrameFragment.postUserInteraction()
                // Always resets the alert to all seven days, start and end time 0 and armState 11.
                // Custom only sets customSelected and keeps the alert's current values. Any other
                // id does nothing beyond the postUserInteraction call.
                if (checkedId == R.id.alwaysBtn) {
                    motionFragment.customSelected = false
                    val alert = motionFragment.alert
                    alert.isAnyTime = true
                    alert.armState = 11
                    alert.startTime = 0
                    alert.endTime = 0
                    alert.isMonday = true
                    alert.isTuesday = true
                    alert.isWednesday = true
                    alert.isThursday = true
                    alert.isFriday = true
                    alert.isSaturday = true
                    alert.isSunday = true
                    motionFragment.refreshForm()
                } else if (checkedId == R.id.customBtn) {
                    motionFragment.customSelected = true
                    motionFragment.refreshForm()
                }
            }
        }
    }
}

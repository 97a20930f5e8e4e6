/*
 * Maps the motion-mode radio choice to fragment.applySettings: motion on, motion and people on, or
 * both off. Any other id changes only the people button's selected state.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.widget.RadioGroup
import com.pelrevel.phone.R

class MotionModeCheckListener(val fragment: CameraMotionSettingsFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        fragment.binding.peopleBtn.isSelected = checkedId == R.id.peopleBtn
        when(checkedId){
            R.id.motionBtn -> fragment.applySettings(true, false)
            R.id.peopleBtn -> fragment.applySettings(true, true)
            R.id.offBtn -> fragment.applySettings(false, false)
        }
    }
}

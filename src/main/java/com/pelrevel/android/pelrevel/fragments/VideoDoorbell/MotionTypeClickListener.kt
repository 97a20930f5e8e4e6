/*
 * Handles the buttons of the motion-type screen. Option 0 reads the selected radio button and
 * passes the matching people-detection flag to the fragment, and any other option navigates back.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.view.View
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.phone.R

class MotionTypeClickListener(fragment: AddDoorbellSetMotionTypeFragment, option: Int) : View.OnClickListener {
    private val fragment = fragment
    // Selects which of the fragment's buttons this listener serves
    private val option = option
    override fun onClick(v: View?) {
        when (option) {
            0 -> {
                // A non-null progressDialog means a request is already running, so repeated taps
                // are ignored until it clears.
                if (fragment.progressDialog == null) {
                    val checkedId = fragment.binding.motionDetectionGroup.checkedRadioButtonId
                    if (checkedId == R.id.motionBtn) {
                        fragment.setPeopleDetection(false)
                    } else if (checkedId == R.id.peopleBtn) {
                        fragment.setPeopleDetection(true)
                    } else {
                        ToastHelper.showWarningResource(R.string.must_select_type)
                    }
                }
            }
            else -> {
                fragment.navigateBack()
            }
        }
    }
}

package com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.InstructionsStepFragment
import com.pelrevel.phone.R

/**
 * First of two mounting steps: an image and two instruction lines. The button advances through the
 * host's FragmentNavigator without any check.
 */
class SystemSetupSmokeDetectorMounting1Fragment: InstructionsStepFragment() {
    override val imageResId: Int
        get() = R.drawable.blue_smoke_detector_mounting_1
    override val steps: ArrayList<String>
        get() = arrayListOf(
            getString(R.string.smoke_detector_sensor_mounting1_instructions_1),
            getString(R.string.smoke_detector_sensor_mounting1_instructions_2),
        )
    override val title: String
        get() = getString(R.string.smoke_detector_sensor_mounting_title)

    override fun onActionClicked() {
        (activity as FragmentNavigator).onNext()
    }
}

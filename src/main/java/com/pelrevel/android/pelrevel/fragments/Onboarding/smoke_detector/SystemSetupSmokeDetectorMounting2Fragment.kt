/*
 * Second mounting page for the shared instruction-step screen. It uses its own image and two step
 * strings but the same title as the first page, so both pages show one heading.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.InstructionsStepFragment
import com.pelrevel.phone.R

class SystemSetupSmokeDetectorMounting2Fragment: InstructionsStepFragment() {
    override fun getImageResId(): Int =
        R.drawable.blue_smoke_detector_mounting_2
    override fun getSteps(): ArrayList<String> =
        arrayListOf(
            getString(R.string.smoke_detector_sensor_mounting2_instructions_1),
            getString(R.string.smoke_detector_sensor_mounting2_instructions_2),
        )
    override fun getTitle(): String =
        getString(R.string.smoke_detector_sensor_mounting_title)

    /**
     * Moves to the next step unconditionally through the host activity's FragmentNavigator.
     */
    override fun onActionClicked() {
        (activity as FragmentNavigator).onNext()
    }

}

/*
 * Supplies the three setup instructions, image and title for the shared instruction-step screen;
 * its button goes straight to the next step.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.InstructionsStepFragment
import com.pelrevel.phone.R

class SystemSetupSmokeDetectorSetupFragment: InstructionsStepFragment() {
    override fun getImageResId(): Int =
        R.drawable.blue_smoke_detector_setup
    override fun getSteps(): ArrayList<String> =
        arrayListOf(
            getString(R.string.smoke_detector_sensor_setup_instructions_1),
            getString(R.string.smoke_detector_sensor_setup_instructions_2),
            getString(R.string.smoke_detector_sensor_setup_instructions_3),
        )
    override fun getTitle(): String =
        getString(R.string.smoke_detector_sensor_setup_title)

    /**
     * No check runs here, and the host activity must implement FragmentNavigator for the cast to
     * succeed.
     */
    override fun onActionClicked() {
        (activity as FragmentNavigator).onNext()
    }

}

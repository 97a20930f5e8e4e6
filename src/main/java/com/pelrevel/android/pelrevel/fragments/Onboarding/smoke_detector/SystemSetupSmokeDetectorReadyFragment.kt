/*
 * Reuses the door sensor ready screen, replacing its title and image with smoke detector ones.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector

import android.os.Bundle
import android.view.View

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorSensorReadyFragment
import com.pelrevel.phone.R

class SystemSetupSmokeDetectorReadyFragment: SystemSetupDoorSensorReadyFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so that the values set on the next lines overwrite the ones the base
        // class assigned.
        super.onViewCreated(view, savedInstanceState)
        binding.headerTitle.text = getString(R.string.smoke_detector_sensor_ready_title)
        binding.headerImage.setImageResource(R.drawable.blue_smoke_detector)
    }
}

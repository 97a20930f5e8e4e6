/*
 * Supplies the smoke-detector header, description and tip text for the shared sensor naming
 * screen. Each getter resolves a string resource every time it is read, so the fragment must be
 * attached when that happens.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupNameYourSensorFragment
import com.pelrevel.phone.R

class SystemSetupNameYourSmokeDetectorFragment: SystemSetupNameYourSensorFragment() {
    override val headerTitle: String
        get() = getString(R.string.smoke_detector_sensor_name_title)
    override val headerDescription: String
        get() = getString(R.string.smoke_detector_sensor_name_description)
    override val infoDescription: String
        get() = getString(R.string.smoke_detector_sensor_name_tip)
}

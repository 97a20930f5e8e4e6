/*
 * Selects the smoke detector as the device for the shared setup-or-remove sensor screen once the
 * base class has finished creating.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector

import android.os.Bundle

import com.pelrevel.android.pelrevel.fragments.SetupOrRemoveSensorFragment
import com.pelrevel.android.pelrevel.models.add_device.DeviceType

class SetupOrRemoveSmokeDetectorFragment: SetupOrRemoveSensorFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so whatever the base class sets up first is already done when
        // the device type is set.
        viewModel.device = DeviceType.SmokeDetector()
    }
}

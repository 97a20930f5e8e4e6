package com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector

import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupSensorPairDialogFragment
import com.pelrevel.android.pelrevel.utils.SensorTypeHelper
import com.pelrevel.phone.R

/**
 * Smoke detector texts for the shared sensor pairing dialog. The subtitle is always empty.
 */
class SystemSetupSmokeDetectorPairDialogFragment : SystemSetupSensorPairDialogFragment() {

    override val pairingTip: String
        get() = getString(R.string.smoke_detector_pairing_tip)
    override val tipHeading: String
        get() = getString(R.string.tip_for_you)
    /**
     * The pairing_param string is formatted with the smoke detector's display name.
     */
    override val pairingMessage
        get() = getString(R.string.pairing_param, getString(R.string.smoke_detector))

    override val sensorIcon: CharSequence
        get() = SensorTypeHelper.getInstance().getInitialMessage(7)
    override val subtitle: String
        get() = ""

    companion object
}

/*
 * Customises the shared sensor pairing dialog for smoke detectors by supplying its title, tip,
 * searching message and header text.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector

import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupSensorPairDialogFragment
import com.pelrevel.android.pelrevel.utils.SensorTypeHelper
import com.pelrevel.phone.R

class SystemSetupSmokeDetectorPairDialogFragment : SystemSetupSensorPairDialogFragment() {

    override fun getSearchingMessage(): String = getString(R.string.smoke_detector_pairing_tip)
    override fun getPairingTitle(): String = getString(R.string.tip_for_you)
    /**
     * Formats the pairing_param resource with the localised smoke detector name as its argument.
     */
    override fun getTitle() = getString(R.string.pairing_param, getString(R.string.smoke_detector))

    /**
     * The header comes from the SensorTypeHelper singleton called with the fixed argument 7, not
     * from a string resource.
     */
    override fun getHeaderText(): CharSequence = SensorTypeHelper.getInstance().getInitialMessage(7)
    override fun getFailureDetail(): String = ""

    companion object
}

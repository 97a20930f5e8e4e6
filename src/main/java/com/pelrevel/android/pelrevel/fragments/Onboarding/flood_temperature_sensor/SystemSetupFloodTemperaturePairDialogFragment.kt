/*
 * Feeds flood and temperature sensor text to the shared sensor pairing dialog through its
 * overridable getters. Unlike the door sensor version, it also supplies a success message, and its
 * failure detail is empty.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor

import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupSensorPairDialogFragment
import com.pelrevel.android.pelrevel.utils.SensorTypeHelper
import com.pelrevel.phone.R

class SystemSetupFloodTemperaturePairDialogFragment : SystemSetupSensorPairDialogFragment() {
    override fun getSearchingMessage(): String {
        return getString(R.string.water_detector_pairing_tip)
    }

    override fun getPairingTitle(): String {
        return getString(R.string.tip_for_you)
    }

    override fun getHeaderText(): CharSequence {
        // sensor type code
        return SensorTypeHelper.getInstance().getInitialMessage(28)
    }

    override fun getSuccessMessage(): String {
        return getString(R.string.flood_temperature_sensor_manual_tip)
    }

    override fun getFailureDetail(): String {
        return ""
    }

    override fun getTitle(): String {
        // The title uses the generic alert-sensor label rather than the view model's device label.
        return getString(R.string.pairing_param, getString(R.string.alert_sensor))
    }

    companion object
}

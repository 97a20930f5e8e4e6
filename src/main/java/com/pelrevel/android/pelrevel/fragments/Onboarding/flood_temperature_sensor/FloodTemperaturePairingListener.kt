/*
 * Connects the pair dialog's buttons to the onboarding flow. Both buttons dismiss the dialog it
 * was built with, and only OK moves to the next step.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor

import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupPairDialogFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator

class FloodTemperaturePairingListener (
    private val dialogFragment: SystemSetupFloodTemperaturePairDialogFragment
): SystemSetupPairDialogFragment.PairingListener {
    override fun onCancel() {
        dialogFragment.dismiss()
    }

    override fun onOk() {
        dialogFragment.dismiss()
        (dialogFragment.activity as FragmentNavigator).onNext()
    }
}

/*
 * Fills the shared device-ready screen for the flood and temperature sensor with its title, image,
 * description and button labels. The primary action asks the activity, as a DeviceReadyListener,
 * to go to master code onboarding, while the secondary action advances through
 * FragmentNavigator.onNext; each cast throws if the activity lacks that interface.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor

import com.pelrevel.android.pelrevel.activities.DeviceReadyListener
import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupDeviceReadyFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.phone.R

class SystemSetupFloodTemperatureReadyFragment : SystemSetupDeviceReadyFragment() {
    override fun getHeaderTitle(): String {
        // The title embeds the label of whatever device the shared view model holds.
        return getString(R.string.your_param_sensor_is_ready, viewModel.device.getLabel(requireContext()))

    }
    override fun getHeaderImageResId(): Int {
        return R.drawable.blue_flood_temp_sensor
    }

    override fun getHeaderDescription(): String {
        return getString(R.string.keypad_setup_complete_description)
    }

    override fun getPrimaryButtonText(): String {
        return getString(R.string.continue_sensor_setup)
    }

    override fun getSecondaryButtonText(): String {
        return getString(R.string.finish_setup_later)
    }

    override fun isTipHidden(): Boolean {
        // skipAllowed is declared true and never reassigned, so this always reports the tip as
        // hidden.
        return skipAllowed
    }

    override fun getTipTitle(): String {
        return ""
    }

    override fun getTipDescription(): String {
        return ""
    }

    override fun getTipImageResId(): Int {
        return 0
    }

    override fun onPrimaryAction() {
        (activity as DeviceReadyListener).gotoMasterCodeOnboarding()
    }

    override fun onSecondaryAction() {
        (activity as FragmentNavigator).onNext()
    }

    val skipAllowed: Boolean = true
}

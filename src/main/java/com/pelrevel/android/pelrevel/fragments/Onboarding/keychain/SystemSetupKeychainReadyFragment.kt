/*
 * Fills the shared device-ready screen with keychain header, tip and button content, and routes
 * its two actions to the host activity.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import com.pelrevel.android.pelrevel.activities.DeviceReadyListener
import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupDeviceReadyFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.phone.R

class SystemSetupKeychainReadyFragment: SystemSetupDeviceReadyFragment() {

    override fun getHeaderImageResId(): Int {
        return R.drawable.device_setup_keychain_remote
    }

    override fun getHeaderDescription(): String {
        return getString(R.string.sensor_is_ready_desc)
    }

    override fun getHeaderTitle(): String {
        // The title uses the label of the device that the activity-shared view model holds when
        // the header is built.
        return getString(R.string.your_keychain_ready_title, viewModel.device.getLabel(requireContext()))
    }

    override fun getPrimaryButtonText(): String {
        return getString(R.string.continue_sensor_setup)
    }

    override fun getSecondaryButtonText(): String {
        return getString(R.string.finish_setup_later)
    }

    /**
     * Hands control to the activity's master-code onboarding; the activity must implement
     * DeviceReadyListener or the cast throws.
     */
    override fun onPrimaryAction() {
        (activity as DeviceReadyListener).gotoMasterCodeOnboarding()
    }

    /**
     * Finishing later simply advances to the next step through FragmentNavigator.
     */
    override fun onSecondaryAction() {
        (activity as FragmentNavigator).onNext()
    }

    override fun getTipDescription(): String {
        return getString(R.string.your_keychain_ready_desc)
    }

    override fun getTipImageResId(): Int {
        return R.drawable.ic_bulb_off
    }

    override fun getTipTitle(): String {
        return getString(R.string.tip_for_you)
    }

}

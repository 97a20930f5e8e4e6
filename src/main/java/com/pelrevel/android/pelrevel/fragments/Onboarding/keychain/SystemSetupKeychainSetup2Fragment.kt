/*
 * Shows one page of keychain setup instructions, with its title, step texts and image taken from
 * resources, and advances to the next step when its action is clicked.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.InstructionsStepFragment
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.phone.R

class SystemSetupKeychainSetup2Fragment : InstructionsStepFragment() {


    override fun getTitle(): String {
        return getString(R.string.setup_your_door_sensor, viewModel.device.getLabel(requireContext()))
    }

    override fun onActionClicked() {
        (activity as FragmentNavigator).onNext()
    }

    override fun  getSteps(): ArrayList<String> {
        // The spread copies the resource string array into a new ArrayList, one entry per
        // instruction line.
        return  arrayListOf(*resources.getStringArray(R.array.keychain_setup_two_instructions))
    }

    override fun getImageResId(): Int {
        return R.drawable.device_setup_keychain_remote_back_cover
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[DeviceSetupViewModel::class.java]
        // Puts a fresh KeychainRemote into the shared view model; the later keychain steps cast
        // their device to this type.
        viewModel.device = DeviceType.KeychainRemote()
    }
}

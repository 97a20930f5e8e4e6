/*
 * Supplies the keychain remote's setup step to the InstructionsStepFragment template. It provides
 * an image, a step list from a string array and a title naming the device, and its action button
 * advances the host flow.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.InstructionsStepFragment
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.phone.R

class SystemSetupKeychainSetupFragment : InstructionsStepFragment() {

    override fun getImageResId(): Int =
        R.drawable.device_setup_keychain_remote

    override fun getSteps(): ArrayList<String> {
        // The string array is copied into a new ArrayList to match the declared return type.
        return ArrayList(resources.getStringArray(R.array.keychain_setup_instructions).asList())
    }

    override fun getTitle(): String {
        return getString(R.string.setup_your_door_sensor, viewModel.device.getLabel(requireContext()))
    }

    override fun onActionClicked() {
        (activity as FragmentNavigator).onNext()
    }


    /***************** Lifecycle methods *****************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so fragments in the same activity share this instance. getTitle
        // reads the device set on the next line.
        viewModel = ViewModelProvider(requireActivity())[DeviceSetupViewModel::class.java]
        viewModel.device = DeviceType.KeychainRemote()
    }
}

/*
 * Shows the step reached when the Bluetooth search finds no hub. It reuses the power step's layout
 * with a not-found title, advice to turn Bluetooth on and stay near the hub, and a Bluetooth
 * image. The primary button is relabelled to try again and moves back instead of forward.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.databinding.FragmentSmartHomeHubSetupOt2Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.phone.R

class SystemSetupSmartHomeHubBluetoothNotFoundFragment : AddDoorbellFragment() {
    private val binding by lifecycleViewBinding { FragmentSmartHomeHubSetupOt2Binding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.headerTitle.text = getString(R.string.smart_home_hub_has_not_been_found)
        binding.headerDescription.text = getString(R.string.make_sure_bluetooth_is_turned_on_and_your_phone_is_in_the_same_room_as_the_hub)
        binding.headerImage.setImageResource(R.drawable.bluetooth)
        binding.primaryActionButton.apply {
            text = getString(R.string.try_again)
            setOnClickListener {
                // Unlike the other setup steps, this button calls navigateBack rather than
                // navigateNext.
                navigateBack()
            }
        }

        return binding.root
    }

    companion object
}

/*
 * Shows the final screen saying the hub is ready, with a primary and a secondary button. Texts and
 * the image are set in onCreateView, and the click listeners are set in onViewCreated. Both
 * buttons use SmartHomeHubReadyClickListener, told apart by index 0 for the primary button and 1
 * for the secondary.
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

class SystemSetupSmartHomeHubReadyFragment : AddDoorbellFragment() {

    private val binding by lifecycleViewBinding {
        FragmentSmartHomeHubSetupOt2Binding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.let {
            it.headerTitle.text = getString(R.string.your_smart_home_hub_is_ready)
            it.headerDescription.text = getString(R.string.system_ready_fragment_description)
            it.primaryActionButton.text = getString(R.string.start_device_setup)
            // The secondary button is made visible explicitly. The Bluetooth screen, which shares
            // this layout, does not do this.
            it.secondaryActionButton.visibility = View.VISIBLE
            it.headerImage.setImageResource(R.drawable.smart_home_hub)
            it.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.primaryActionButton.setOnClickListener(SmartHomeHubReadyClickListener(this, 0))
        binding.secondaryActionButton.setOnClickListener(SmartHomeHubReadyClickListener(this, 1))
    }

    companion object
}

/*
 * Shows the step that asks the user to plug in the hub. onCreateView fills the header title,
 * description and image of a shared setup layout through a lazily created binding. The primary
 * button moves the flow to the next step; the rest of the layout is left as it is inflated.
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

class SystemSetupPowerSmartHomeHubFragment : AddDoorbellFragment() {
    /**
     * This layout is also used by the not-found step, which fills in different text.
     */
    private val binding by lifecycleViewBinding { FragmentSmartHomeHubSetupOt2Binding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.headerTitle.text = getString(R.string.power_your_smart_home_hub)
        binding.headerDescription.text = getString(R.string.connect_power_cord_to_your_smart_home_hub)
        binding.headerImage.setImageResource(R.drawable.smart_home_hub_power)
        // Only the click listener is set, so the button keeps the label from the layout.
        binding.primaryActionButton.apply {
            setOnClickListener {
                navigateNext()
            }
        }

        return binding.root
    }

    companion object
}

/*
 * Shows a fixed tip screen about where to place the hub. onCreateView fills the header title,
 * description, tip box and image from resources through a binding that lifecycleViewBinding
 * creates lazily. It then hides the secondary button and wires the primary button to the next
 * step.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt4TipBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.phone.R

class SystemSetupPlaceSmartHomeHubFragment : AddDoorbellFragment() {
    /**
     * This inflates with the fragment's own layoutInflater and no parent, so the inflater and
     * container passed to onCreateView are not used.
     */
    private val binding by lifecycleViewBinding { FragmentSystemSetupOt4TipBinding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.headerTitle.text = getString(R.string.placing_your_smart_home_hub)
        binding.headerDescription.text = getString(R.string.place_hub_fragment_description)
        binding.viewInfo.titleView.text = getString(R.string.placing_your_smart_home_hub_tip)
        binding.viewInfo.descriptionView.text = getString(R.string.placing_your_smart_home_hub_tip_description)
        binding.headerImage.setImageResource(R.drawable.smart_home_hub_placing)
        // GONE removes the button from the layout as well as hiding it, so the screen offers a
        // single action.
        binding.secondaryActionButton.visibility = View.GONE
        binding.primaryActionButton.setOnClickListener {
            navigateNext()
        }

        // The root of the lazily created binding is the view this step displays.
        return binding.root
    }

    companion object
}

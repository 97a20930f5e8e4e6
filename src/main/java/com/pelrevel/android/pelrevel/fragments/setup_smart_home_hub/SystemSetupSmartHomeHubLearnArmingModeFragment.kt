/*
 * Shows the arming-mode step of hub setup and wires its primary button to
 * RuleFragmentClickListener with 29 and this fragment.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.databinding.FragmentSmartHomeHubLearnArmingModeBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.Rules.RuleFragmentClickListener
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment

class SystemSetupSmartHomeHubLearnArmingModeFragment : AddDoorbellFragment() {

    companion object {}

    /**
     * Built by the lifecycleViewBinding delegate from this lambda, which inflates the layout
     * without a parent container.
     */
    private val binding: FragmentSmartHomeHubLearnArmingModeBinding by lifecycleViewBinding {
        FragmentSmartHomeHubLearnArmingModeBinding.inflate(layoutInflater)
    }


    /**
     * The button listener is attached before the root view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.primaryActionButton.setOnClickListener(
            RuleFragmentClickListener(
                29,
                this
            )
        )

        return binding.root
    }
}

/*
 * Builds the screen where the user picks how the base connects. The Wi-Fi option is on the primary
 * button and the Ethernet option on the secondary button. Both buttons pass this fragment and a
 * choice code to BaseConnectionChoiceListener. The view is inflated fresh in onCreateView, and
 * injection runs there first.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt2Binding
import com.pelrevel.phone.R
import javax.inject.Inject

class SystemSetupBaseChooseConnectionFragment : SystemSetupFragment() {
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        PelreVelApplication.appComponent.inject(this)
        // The view is not attached to the container here; the returned root is what the fragment
        // displays.
        val binding = FragmentSystemSetupOt2Binding.inflate(inflater, container, false)
        var primaryButtonText = getString(R.string.connect_with_wifi)
        binding.headerTitle.text = getString(R.string.base_connection_type_fragment_title)
        binding.headerDescription.text = getString(R.string.base_connection_type_fragment_description)
        binding.headerImage.setImageResource(R.drawable.base_wifi)
        binding.primaryActionButton.apply {
            text = primaryButtonText
            // The content description formats the button text set on the line above, so the two
            // assignments must stay in this order.
            contentDescription = getString(R.string.base_button_content_description, text)
            // 1 marks the Wi-Fi choice, and 0 marks the Ethernet choice on the secondary
            // button.
            setOnClickListener(BaseConnectionChoiceListener(this@SystemSetupBaseChooseConnectionFragment, 1))
        }
        binding.secondaryActionButton.apply {
            // The secondary button is made visible here so the second choice appears.
            visibility = View.VISIBLE
            text = getString(R.string.connect_with_ethernet)
            setOnClickListener(BaseConnectionChoiceListener(this@SystemSetupBaseChooseConnectionFragment, 0))
        }
        return binding.root
    }
}

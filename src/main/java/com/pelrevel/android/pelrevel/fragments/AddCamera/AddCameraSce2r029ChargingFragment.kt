/*
 * Shows the SCE2-R0-29 outdoor camera charging step using its own inflated tip layout. The header
 * is filled with the charging title, description and image. An info box holds the "tip for you"
 * heading and the battery text. The same four strings are combined into the image's accessibility
 * description, and the primary button is disabled and hidden.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt2TipBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellPlaceFragment
import com.pelrevel.phone.R

class AddCameraSce2r029ChargingFragment : AddDoorbellPlaceFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Builds the view directly with FragmentSystemSetupOt2TipBinding instead of calling the
        // parent's onCreateView.
        val binding = FragmentSystemSetupOt2TipBinding.inflate(inflater, container, false)
        val titleText = getString(R.string.ss_camera_outdoor_charging_fragment_title)
        val descriptionText = getString(R.string.ss_camera_outdoor_charging_fragment_description)
        binding.onboardFragmentHeaderTitle.setText(titleText)
        binding.onboardFragmentHeaderDescription.setText(descriptionText)
        binding.onboardFragmentHeaderImage.setImageResource(R.drawable.sb_camera_outdoor_charge_sce2r0_29)

        val tipForYouText = getString(R.string.tip_for_you)
        val readyToTerminalText = getString(R.string.camera_battery_info_description)
        // All four strings go into one description, so a screen reader announces the tip along
        // with the header.
        binding.onboardFragmentHeaderImage.setContentDescriptionWithTips(
            titleText,
            descriptionText,
            tipForYouText,
            readyToTerminalText
        )

        binding.viewInfo.titleView.text = tipForYouText
        binding.viewInfo.descriptionView.text = readyToTerminalText

        // Hidden and made neither clickable nor focusable, so it cannot be reached by touch or by
        // focus navigation; INVISIBLE still keeps its space.
        binding.primaryActionButton.visibility = View.INVISIBLE
        binding.primaryActionButton.isClickable = false
        binding.primaryActionButton.isFocusable = false
        return binding.root
    }
}

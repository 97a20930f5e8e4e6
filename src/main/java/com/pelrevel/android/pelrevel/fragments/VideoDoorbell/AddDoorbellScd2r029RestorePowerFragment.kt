/*
 * Builds the restore-power screen from a shared setup layout, setting its title, description and
 * circuit image and hiding the primary action button.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone

import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt22Binding
import com.pelrevel.phone.R

class AddDoorbellScd2r029RestorePowerFragment : AddDoorbellFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        // The root is returned unattached, and the fragment manager adds it to the container.
        val binding = FragmentSystemSetupOt22Binding.inflate(inflater, container, false)

        binding.headerTitle.setText(R.string.add_doorbell_restore_power_fragment_title)
        binding.headerDescription.setText(R.string.add_v2_doorbell_restore_power_fragment_description)
        binding.headerImage.setImageResource(R.drawable.circuit_back_on)

        // Hidden with isGone, so it neither shows nor takes space.
        binding.primaryActionButton.isGone = true

        return binding.root
    }

}

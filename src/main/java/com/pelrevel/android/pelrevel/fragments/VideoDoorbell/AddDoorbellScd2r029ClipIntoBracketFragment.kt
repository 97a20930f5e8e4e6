/*
 * Builds the clip-into-bracket tip screen from a shared tip layout. It fills the header, image and
 * info panel with fixed resources and hides both action buttons.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isInvisible

import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt4TipBinding
import com.pelrevel.phone.R

class AddDoorbellScd2r029ClipIntoBracketFragment : AddDoorbellFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        val binding = FragmentSystemSetupOt4TipBinding.inflate(inflater, container, false)

        binding.headerTitle.setText(R.string.add_doorbell_clip_fragment_title)
        binding.headerDescription.setText(R.string.add_doorbell_clip_fragment_description)
        binding.headerImage.setImageResource(R.drawable.doorbell_clip_bracket_v2)

        binding.viewInfo.titleView.setText(R.string.add_doorbell_clip_tip_title)
        binding.viewInfo.descriptionView.setText(R.string.add_doorbell_clip_tip_desc)

        // isInvisible keeps the primary button's space in the layout, while isGone removes the
        // secondary button entirely.
        binding.primaryActionButton.isInvisible = true
        binding.secondaryActionButton.isGone = true

        return binding.root
    }

}

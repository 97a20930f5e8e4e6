/*
 * Shows a static placement step. The header title, description and image come from overridable
 * resource ids, the image's accessibility text combines title and description with empty tips, and
 * the primary button is hidden. Unlike the other doorbell screens here, onCreateView is not final,
 * so a subclass can replace the whole view, not just the resources.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt22Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.phone.R

open class AddDoorbellPlaceFragment : AddDoorbellFragment() {

    protected open val titleResource = R.string.add_doorbell_place_fragment_title_v1
    protected open val descriptionResource = R.string.add_doorbell_place_fragment_description
    protected open val imageResource = R.drawable.doorbell_placement
    private val binding by lifecycleViewBinding { FragmentSystemSetupOt22Binding.inflate(layoutInflater, null) }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding.headerTitle.setText(titleResource)
        binding.headerDescription.setText(descriptionResource)
        binding.headerImage.setImageResource(imageResource)

        // The tip title and tip description are empty, so only the title and description are set
        // as the image's accessibility content.
        binding.headerImage.setContentDescriptionWithTips(
            title = getString(titleResource),
            description = getString(descriptionResource),
            tipTitle = "",
            tipDescription = "",
        )

        // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
        binding.primaryActionButton.setVisibility(View.INVISIBLE)
        return binding.root
    }
}

/*
 * Shows a static instruction step with the same layout and setup as AddDoorbellPlaceFragment. The
 * title, description and image come from overridable resource ids, the image gets an accessibility
 * description from the title and description, and the primary button is hidden. Because
 * onCreateView is final here, subclasses can change only those three resource properties.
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

open class AddDoorbellPowerOffFragment : AddDoorbellFragment() {

    protected open val imageResource = R.drawable.circuit
    protected open val titleResource = R.string.add_doorbell_breaker_off_fragment_title
    protected open val descriptionResource = R.string.add_doorbell_breaker_off_fragment_description
    private val binding by lifecycleViewBinding { FragmentSystemSetupOt22Binding.inflate(layoutInflater, null) }

    @Override
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding.headerTitle.setText(titleResource)
        binding.headerDescription.setText(descriptionResource)
        binding.headerImage.setImageResource(imageResource)

        // Passes empty tip strings, so the accessibility text carries just the title and
        // description.
        binding.headerImage.setContentDescriptionWithTips(
            title = getString(titleResource),
            description = getString(descriptionResource),
            tipTitle = "",
            tipDescription = "",
        )

        // Hidden with INVISIBLE, so the layout keeps the button's space.
        binding.primaryActionButton.setVisibility(View.INVISIBLE)
        return binding.root
    }
}

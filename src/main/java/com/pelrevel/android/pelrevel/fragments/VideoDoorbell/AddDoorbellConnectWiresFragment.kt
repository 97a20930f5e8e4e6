/*
 * Builds one setup screen with a title, a description, an image and an optional caution panel, all
 * from resource ids that subclasses can override. Because onCreateView is final, a subclass
 * changes the screen only through the open properties, which are read once when the view is built.
 * Both action buttons end up hidden.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt4TipBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.phone.R

open class AddDoorbellConnectWiresFragment : AddDoorbellFragment() {

    private val binding by lifecycleViewBinding { FragmentSystemSetupOt4TipBinding.inflate(layoutInflater) }

    open val descriptionResourceId = R.string.add_doorbell_connect_wires_fragment_description

    open val imageResourceId = R.drawable.doorbell_connect_wires

    open val infoDescriptionResourceId = R.string.add_doorbell_connect_wires_tip_desc

    open val showInfo = true

    open val titleResourceId = R.string.add_doorbell_connect_wires_fragment_title

    final override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding.apply {
            headerTitle.setText(titleResourceId)
            headerDescription.setText(descriptionResourceId)
            headerImage.setImageResource(imageResourceId)
            // With showInfo on, the caution heading and tip text are added to the image's
            // accessibility description. Otherwise empty strings are passed, so only the title and
            // description are read out.
            if (showInfo) {
                headerImage.setContentDescriptionWithTips(
                    getString(titleResourceId),
                    getString(descriptionResourceId),
                    getString(R.string.caution),
                    getString(infoDescriptionResourceId)
                )
            } else {
                headerImage.setContentDescriptionWithTips(
                    getString(titleResourceId),
                    getString(descriptionResourceId),
                    "",
                    ""
                )
            }

            viewInfo.rootLayout.visibility = if (showInfo) View.VISIBLE else View.GONE
            // The caution panel's texts are set even when showInfo is false and the panel is GONE.
            viewInfo.titleView.setText(R.string.caution)
            viewInfo.descriptionView.setText(infoDescriptionResourceId)

            // INVISIBLE keeps the primary button's space in the layout, while GONE removes the
            // secondary button's space.
            primaryActionButton.visibility = View.INVISIBLE
            secondaryActionButton.visibility = View.GONE
        }
        return binding.root
    }
}

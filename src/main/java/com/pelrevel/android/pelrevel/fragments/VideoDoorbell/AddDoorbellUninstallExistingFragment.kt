/*
 * Shows a static setup step for removing an existing doorbell: a header image, title and
 * description, with the primary action button hidden. The three resource ids are open so that
 * subclasses can reuse this layout with their own content.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt22Binding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.phone.R

open class AddDoorbellUninstallExistingFragment : AddDoorbellFragment() {
    open val iconResourceId = R.drawable.uninstall_doorbell
    open val titleResourceId = R.string.add_doorbell_uninstall_existing_fragment_title
    open val descriptionResourceId = R.string.add_doorbell_uninstall_existing_fragment_description

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentSystemSetupOt22Binding.inflate(inflater, container).apply {
            headerTitle.setText(titleResourceId)
            headerDescription.setText(descriptionResourceId)
            headerImage.setImageResource(iconResourceId)
            // The accessibility description is built from the title and description strings, and
            // the remaining two arguments are empty.
            headerImage.setContentDescriptionWithTips(getString(titleResourceId), getString(descriptionResourceId), "", "")
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            primaryActionButton.visibility = View.INVISIBLE
        }.root
    }
}

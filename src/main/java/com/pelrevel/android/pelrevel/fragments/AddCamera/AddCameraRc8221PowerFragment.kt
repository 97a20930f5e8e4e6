/*
 * Shows the setup step for plugging in a camera, with a header title, description and image, and
 * no usable primary button. The three resource ids are read only through open getters. A subclass
 * can therefore change the text and image by overriding a getter, without rewriting onCreateView.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt22Binding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.phone.R

open class AddCameraRc8221PowerFragment : AddDoorbellFragment() {
    private val descriptionResourceId: Int = R.string.ss_camera_plug_power_fragment_description

    open fun getDescriptionResourceId(): Int = descriptionResourceId

    private val titleResourceId: Int = R.string.ss_camera_indoor_power_fragment_title

    open fun getTitleResourceId(): Int = titleResourceId

    private val imageResourceId: Int = R.drawable.indoor_camera_plugin

    open fun getImageResourceId(): Int = imageResourceId

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentSystemSetupOt22Binding.inflate(layoutInflater, container, false)

        // Goes through the getters rather than the private fields, so an overriding subclass
        // changes the header, the image and the accessibility text together.
        binding.headerTitle.setText(getTitleResourceId())
        binding.headerDescription.setText(getDescriptionResourceId())
        binding.headerImage.setImageResource(getImageResourceId())

        val titleText = getString(getTitleResourceId())
        val descriptionText = getString(getDescriptionResourceId())
        // Reuses the same two strings as the visible header, with both tip arguments empty.
        binding.headerImage.setContentDescriptionWithTips(titleText, descriptionText, "", "")

        // INVISIBLE keeps the button's layout space, so the header keeps its position.
        binding.primaryActionButton.visibility = View.INVISIBLE

        return binding.root
    }
}

/*
 * Shows a device settings screen whose only content is a list of option labels, taken from a
 * string array resource and displayed by AdvancedSettingsItemsAdapter. Nothing on the screen is
 * editable, so the save hooks report no changes and save nothing.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentV4hubAdvancedSettingsBinding
import com.pelrevel.phone.R

class AdvancedSettingsFragment : BaseV4HubSettingsFragment<FragmentV4hubAdvancedSettingsBinding>() {

    companion object {}

    /**
     * Passes false for attachToRoot so that the fragment machinery attaches the root view to the
     * container, not the inflater.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentV4hubAdvancedSettingsBinding = FragmentV4hubAdvancedSettingsBinding.inflate(inflater, container, false)

    override fun prepareViews() {
        // Only touches the application component; this screen has nothing to inject
        PelreVelApplication.appComponent
    }

    override fun saveChanges() {
    }

    override fun hasChanges(): Boolean {
        // No field here holds user input, so there is never anything to save.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navigationBar.apply {
            setTitleRes(R.string.device_settings)
            hideRightItems(true)
        }

        // Each array entry becomes one row. The adapter picks click behaviour by comparing entry
        // text with specific string resources, so the array entries and those strings must stay
        // identical.
        val advancedSettings = resources.getStringArray(R.array.advanced_settings_zwave_options)

        binding.advancedSettingsItems.adapter = AdvancedSettingsItemsAdapter(advancedSettings, parentFragmentManager)
    }
}

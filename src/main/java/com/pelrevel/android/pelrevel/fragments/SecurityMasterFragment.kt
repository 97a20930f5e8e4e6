/*
 * Shows a two-row security settings menu for trouble sounds and advanced settings, and throws in
 * onCreate on large screens. The binding is inflated from the fragment's own layoutInflater and
 * returned as the view. onViewCreated then fills the two included row layouts and gives each row a
 * SettingsClickListener with index 0 or 1.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.pelrevel.android.pelrevel.databinding.FragmentSecurityMasterBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

class SecurityMasterFragment : Fragment() {
    private val binding by lifecycleViewBinding { FragmentSecurityMasterBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs before onCreateView, so on a large screen the fragment fails before its
        // binding is ever inflated.
        if (ApplicationStateManager.getInstance().isLargeScreen)
            throw IllegalStateException("SecurityMasterFragment only for mobile")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            with(troubleSoundsLayout) {
                // Only the first row hides its divider; the advanced settings row keeps the
                // divider from its layout.
                divider.visibility = View.GONE
                title.text = getString(R.string.trouble_sounds)
            }

            with(advancedSettingsLayout) {
                title.text = getString(R.string.advanced_settings)
            }

            // Both rows use the same listener type and are told apart only by the index passed: 0
            // for trouble sounds, 1 for advanced settings.
            troubleSoundsLayout.root.setOnClickListener(SettingsClickListener(this@SecurityMasterFragment, 0))
            advancedSettingsLayout.root.setOnClickListener(SettingsClickListener(this@SecurityMasterFragment, 1))
        }
    }
}

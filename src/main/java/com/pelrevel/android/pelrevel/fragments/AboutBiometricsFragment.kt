/*
 * Shows an informational page whose only wired behavior is a close button. The view comes from a
 * lazily inflated binding returned in onCreateView, and the listener is attached in onViewCreated
 * once that view exists.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.activities.ActionClickListener
import com.pelrevel.android.pelrevel.databinding.FragmentAboutBiometricsBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding

class AboutBiometricsFragment : BaseFragment() {
    private val binding: FragmentAboutBiometricsBinding by lifecycleViewBinding {
        FragmentAboutBiometricsBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close button gets an ActionClickListener built with the value 7; what that value
        // selects is decided inside ActionClickListener.
        binding.biometricAboutPageCloseButton.setOnClickListener(ActionClickListener(7))
    }

    companion object
}

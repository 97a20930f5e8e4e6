/*
 * Shows a fixed onboarding step on using the keychain remote. It sets an image with a content
 * description and a title, and its Next button advances the host activity, which must implement
 * FragmentNavigator.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupKeychainUseBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.phone.R

/**
 * Onboarding step that shows how to use the keychain remote.
 *
 */
class SystemSetupKeychainUseFragment : Fragment() {
    /**
     * The layout is inflated without a parent. onCreateView returns this binding's root instead of
     * using the inflater and container passed to it.
     */
    private val bindingDelegate = lifecycleViewBinding {
        FragmentSystemSetupKeychainUseBinding.bind(layoutInflater.inflate(R.layout.fragment_system_setup_keychain_use, null, false))
    }
    private val binding by bindingDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            imageView.apply {
                setImageResource(R.drawable.device_setup_keychain_use)
                contentDescription = getString(R.string.keychain_setup_use_image_content_desc)
            }
            titleTextView.text = getString(R.string.keychain_setup_use_title)
            // The cast throws if the activity is not a FragmentNavigator.
            nextBtn.setOnClickListener { (activity as FragmentNavigator).onNext() }
        }
    }
}

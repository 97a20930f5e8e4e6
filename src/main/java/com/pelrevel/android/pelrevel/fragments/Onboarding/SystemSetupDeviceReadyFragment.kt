package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.activities.AddV4DeviceActivity
import com.pelrevel.android.pelrevel.activities.DeviceReadyListener
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupFinishBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.phone.R

/**
 * Subclasses supply only text, images and button actions. The lifecycle methods are final, so the
 * layout and button logic below cannot be overridden.
 */
abstract class SystemSetupDeviceReadyFragment : Fragment() {
    private val binding by lifecycleViewBinding { FragmentSystemSetupFinishBinding.inflate(layoutInflater) }
    lateinit var viewModel: DeviceSetupViewModel

    abstract val headerImageResId: Int
    abstract val headerTitle: String
    abstract val headerDescription: String
    abstract val primaryButtonText: String
    abstract val secondaryButtonText: String

    open val isTipHidden: Boolean
        get() = false
    abstract val tipImageResId: Int
    abstract val tipTitle: String
    abstract val tipDescription: String

    abstract fun onPrimaryAction()
    abstract fun onSecondaryAction()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment in the same setup activity shares this view
        // model.
        viewModel = ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.headerImage.setImageResource(headerImageResId)
        binding.headerTitle.setText(headerTitle)
        binding.headerDescription.setText(headerDescription)

        val tipBinding = binding.tipContainer
        tipBinding.root.visibility = if (isTipHidden) View.GONE else View.VISIBLE
        // The tip views are filled even when hidden, so they hold current values if made visible.
        tipBinding.infoImage.setImageResource(tipImageResId)
        tipBinding.infoTitle.setText(tipTitle)
        tipBinding.infoDescription.setText(tipDescription)

        // The V4 flow always shows only Finish. Other flows show only Finish once the activity
        // reports all devices added. An activity that is not a DeviceReadyListener always gets the
        // subclass texts.
        val isV4Device = activity is AddV4DeviceActivity
        if (!isV4Device) {
            val listener = activity as? DeviceReadyListener
            if (listener != null && listener.allDevicesAdded()) {
                binding.primaryActionButton.text = getString(R.string.finish)
                binding.secondaryActionButton.visibility = View.GONE
            } else {
                binding.primaryActionButton.text = primaryButtonText
                binding.secondaryActionButton.text = secondaryButtonText
            }
        } else {
            binding.primaryActionButton.text = getString(R.string.finish)
            binding.secondaryActionButton.visibility = View.GONE
        }

        binding.primaryActionButton.setOnClickListener { onPrimaryAction() }
        binding.secondaryActionButton.setOnClickListener { onSecondaryAction() }

        // When the tip is hidden, empty strings keep its text out of the spoken description.
        binding.headerImage.setContentDescriptionWithTips(headerTitle, headerDescription, if (isTipHidden) "" else tipTitle, if (isTipHidden) "" else tipDescription)

        // Must run after the button texts are assigned above, so the descriptions match the final
        // labels.
        binding.primaryActionButton.contentDescription = getString(R.string.base_button_content_description, binding.primaryActionButton.text.toString())
        binding.secondaryActionButton.contentDescription = getString(R.string.base_button_content_description, binding.secondaryActionButton.text.toString())
    }
}

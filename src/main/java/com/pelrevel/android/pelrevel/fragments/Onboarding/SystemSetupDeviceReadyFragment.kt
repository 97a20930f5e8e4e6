/*
 * Template for the "device ready" screen at the end of device setup. Subclasses supply the header,
 * tip, button texts and button actions, and this class applies them to the finish layout. Its
 * lifecycle methods are final so the order stays fixed: onCreate gets the activity-scoped view
 * model, onCreateView returns the binding root, and onViewCreated fills the views. Button labels
 * depend on the host activity and on whether it reports that all devices are added. Clicks go to
 * SystemSetupReadyClickListener, which gets this fragment and a button index.
 */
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

abstract class SystemSetupDeviceReadyFragment : Fragment() {
    private val binding by lifecycleViewBinding { FragmentSystemSetupFinishBinding.inflate(layoutInflater) }
    /**
     * Set in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DeviceSetupViewModel

    abstract fun getHeaderImageResId(): Int
    abstract fun getHeaderTitle(): String
    abstract fun getHeaderDescription(): String
    abstract fun getPrimaryButtonText(): String
    abstract fun getSecondaryButtonText(): String

    /**
     * Returning true hides the tip container and leaves the tip text out of the header's content
     * description.
     */
    open fun isTipHidden(): Boolean =
        false
    abstract fun getTipImageResId(): Int
    abstract fun getTipTitle(): String
    abstract fun getTipDescription(): String

    abstract fun onPrimaryAction()
    abstract fun onSecondaryAction()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment in the same activity shares one instance.
        // requireActivity throws if the fragment is not attached.
        viewModel = ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.headerImage.setImageResource(getHeaderImageResId())
        binding.headerTitle.setText(getHeaderTitle())
        binding.headerDescription.setText(getHeaderDescription())

        val tipBinding = binding.tipContainer
        // The tip views are filled even when hidden, so the tip getters must still return valid
        // values.
        tipBinding.root.visibility = if (isTipHidden()) View.GONE else View.VISIBLE
        tipBinding.infoImage.setImageResource(getTipImageResId())
        tipBinding.infoTitle.setText(getTipTitle())
        tipBinding.infoDescription.setText(getTipDescription())

        // A V4 activity, or another activity whose DeviceReadyListener reports all devices added,
        // shows only a Finish button. In every other case, including an activity that is not a
        // DeviceReadyListener, the subclass labels are used.
        val isV4Device = activity is AddV4DeviceActivity
        if (!isV4Device) {
            val listener = activity as? DeviceReadyListener
            if (listener != null && listener.allDevicesAdded()) {
                binding.primaryActionButton.text = getString(R.string.finish)
                binding.secondaryActionButton.visibility = View.GONE
            } else {
                binding.primaryActionButton.text = getPrimaryButtonText()
                binding.secondaryActionButton.text = getSecondaryButtonText()
            }
        } else {
            binding.primaryActionButton.text = getString(R.string.finish)
            binding.secondaryActionButton.visibility = View.GONE
        }

        // Index 0 marks the primary button and 1 the secondary.
        binding.primaryActionButton.setOnClickListener(SystemSetupReadyClickListener(this, 0))
        binding.secondaryActionButton.setOnClickListener(SystemSetupReadyClickListener(this, 1))

        // Empty strings stand in for the tip so a hidden tip is not read out.
        binding.headerImage.setContentDescriptionWithTips(getHeaderTitle(), getHeaderDescription(), if (isTipHidden()) "" else getTipTitle(), if (isTipHidden()) "" else getTipDescription())

        // These read the labels set above, so they must run after the label branch. The hidden
        // secondary button still gets a description.
        binding.primaryActionButton.contentDescription = getString(R.string.base_button_content_description, binding.primaryActionButton.text.toString())
        binding.secondaryActionButton.contentDescription = getString(R.string.base_button_content_description, binding.secondaryActionButton.text.toString())
    }
}

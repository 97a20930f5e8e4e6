/*
 * Shows the keypad placement screen of onboarding and, when created, copies the name entered
 * during setup onto the stored keypad. onCreate injects the provider and fetches the
 * activity-scoped setup view model, so the device id and name come from earlier setup screens.
 * onViewCreated then fills the header, the tip panel and the image description, and wires both
 * buttons to the same listener class.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keypad

import com.pelrevel.android.pelrevel.models.Keypad
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupKeypadPlacementBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.rest.keypad.KeypadUpdateRequest
import com.pelrevel.phone.R
import javax.inject.Inject

class SystemSetupKeypadPlacementFragment : Fragment() {

    @Inject lateinit var keypadProvider: KeypadProvider

    private val binding by lifecycleViewBinding { FragmentSystemSetupKeypadPlacementBinding.inflate(layoutInflater) }
    lateinit var viewModel: DeviceSetupViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent.inject(this)
        // Scoped to the activity, so this is the same instance that the earlier setup fragments
        // filled in.
        viewModel = ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java)

        (keypadProvider.findById(viewModel.deviceId) as Keypad?)?.let { keypad ->
            keypad.name = viewModel.device.name
            // Runs only when findById returns a keypad, and a null result skips the rename. A
            // non-null result of another type makes the cast throw. Because this sits in onCreate,
            // a recreated fragment sends the update again.
            KeypadUpdateRequest(keypad).execute(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Read once, so the same texts drive both the visible views and the header image's
        // description.
        val headerTitle = getString(R.string.keypad_placement_header_title)
        val infoTitle = getString(R.string.keypad_placement_info_title)
        val infoDescription = getString(R.string.keypad_placement_info_description)

        binding.headerTitle.text = headerTitle

        binding.infoContainer.apply {
            iconView.setImageResource(R.drawable.ic_bulb_off)
            titleView.text = infoTitle
            descriptionView.text = infoDescription
        }

        binding.headerImage.apply {
            setImageResource(R.drawable.keypad_v4)
            setContentDescriptionWithTips(headerTitle, "", infoTitle, infoDescription)
        }


        // Both buttons use the same listener class, built with this fragment and differing only by
        // the number passed.
        binding.primaryActionButton.setOnClickListener(KeypadPlacementClickListener(this, 0))
        binding.secondaryActionButton.setOnClickListener(KeypadPlacementClickListener(this, 1))
    }
}

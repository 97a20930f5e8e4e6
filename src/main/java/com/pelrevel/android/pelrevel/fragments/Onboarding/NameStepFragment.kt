/*
 * Base for a setup step that edits the name of the device held in a shared DeviceSetupViewModel.
 * Subclasses supply the header and info texts and the name check. onCreate fetches the view model
 * from the activity, and onViewCreated fills in the texts, prefills the field and wires the
 * button. A valid name is written back before the hosting activity is asked to move on.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupV4NameBinding
import com.pelrevel.android.pelrevel.extensions.consumeTouches
import com.pelrevel.android.pelrevel.extensions.ignoreEditTextHint
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.phone.R

abstract class NameStepFragment : Fragment() {

    abstract val headerDescription: String
    abstract val headerTitle: String
    abstract val infoTitle: String
    abstract val infoDescription: String
    /**
     * Obtained from the activity's ViewModelProvider, so step fragments in the same activity share
     * one DeviceSetupViewModel. It is set in onCreate, so reading it before then throws.
     */
    lateinit var viewModel: DeviceSetupViewModel

    /**
     * The layout is inflated with no parent, and onCreateView returns its root, so the container
     * passed to onCreateView is never used.
     */
    private val binding by lifecycleViewBinding {
        FragmentSystemSetupV4NameBinding.bind(
            layoutInflater.inflate(
                R.layout.fragment_system_setup_v4_name,
                null,
                false
            )
        )
    }

    /**
     * Receives the raw field text, untrimmed, each time the primary button is tapped.
     */
    abstract fun isValidName(name: String): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent
        viewModel =
            ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val binding = this.binding


        binding.onboardFragmentHeaderTitle.text = headerTitle

        binding.onboardFragmentHeaderDescription.text = headerDescription

        binding.viewInfo.titleView.text = infoTitle

        binding.viewInfo.descriptionView.text = infoDescription


        // Prefilling from the shared device means a name stored earlier reappears when this step
        // is shown again.
        binding.deviceNameEditText.setText(viewModel.device.name)

        binding.deviceNameEditText.ignoreEditTextHint()

        binding.primaryActionButton.setOnClickListener {
            val deviceName = binding.deviceNameEditText.text.toString()

            // A rejected name leaves viewModel.device.name unchanged and the user on this step.
            if (isValidName(deviceName)) {
                // The name is stored before onNext so the next step already sees it. The cast
                // throws if the host activity does not implement FragmentNavigator.
                viewModel.device.name = deviceName
                (activity as FragmentNavigator).onNext()
            }
        }

        consumeTouches()
    }


}

/*
 * Provides a template screen for one device setup step. Subclasses supply the title, image,
 * instruction steps, tip text and the Next action, and the base class binds them into one fixed
 * layout. The DeviceSetupViewModel is taken from the activity's ViewModelProvider, so every step
 * fragment in the same activity shares one instance through viewModel.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrevel.android.pelrevel.adapters.InstructionStepAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupInstructionsWithInfoBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setStepsContentDescription
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.phone.R

abstract class InstructionsStepWithInfoFragment: Fragment() {

    /**
     * Set in onCreate; reading it before that callback throws for an uninitialized lateinit
     * property.
     */
    internal lateinit var viewModel: DeviceSetupViewModel

    val binding by lifecycleViewBinding {
        FragmentSystemSetupInstructionsWithInfoBinding.bind(
            layoutInflater.inflate(R.layout.fragment_system_setup_instructions_with_info, null, false)
        )
    }

    abstract fun onNext()
    abstract fun getTitle(): String
    abstract fun getImageResId(): Int
    /**
     * Called twice per view creation, once for the image description and once for the list
     * adapter, so it should return the same steps both times.
     */
    abstract fun getInstructionSteps(): ArrayList<String>
    abstract fun getInfoTitle(): String
    abstract fun getInfoBody(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            deviceImage.setImageResource(getImageResId())
            // The same title, steps and tip strings shown on screen are also handed to
            // setStepsContentDescription for the image.
            deviceImage.setStepsContentDescription(
                getTitle(),
                "",
                getInstructionSteps(),
                getInfoTitle(),
                getInfoBody()
            )

            titleTextView.text = getTitle()
            instructionsRecyclerView.run {
                // A LinearLayoutManager built this way lays the steps out as a vertical list, in
                // the order getInstructionSteps returns them.
                layoutManager = LinearLayoutManager(requireContext())
                adapter = InstructionStepAdapter(getInstructionSteps())
            }

            viewInfo.run {
                iconView.setImageResource(R.drawable.ic_bulb_off)
                titleView.text = getInfoTitle()
                descriptionView.text = getInfoBody()
            }

            // Moving on is left entirely to the subclass through onNext.
            nextBtn.setOnClickListener { onNext() }
        }
    }

}

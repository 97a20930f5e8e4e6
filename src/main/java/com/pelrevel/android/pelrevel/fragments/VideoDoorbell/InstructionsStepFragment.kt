package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrevel.android.pelrevel.adapters.InstructionStepAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupMultiInstructionsBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setStepsContentDescriptionNoTip
import com.pelrevel.android.pelrevel.fragments.Rules.RuleFragmentClickListener
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel

/**
 * Base for setup steps that show a title, an image and numbered instructions with a next button.
 * Subclasses supply the content; the next button calls onActionClicked.
 */
abstract class InstructionsStepFragment : Fragment() {

    lateinit var viewModel: DeviceSetupViewModel

    private val binding by lifecycleViewBinding { FragmentSystemSetupMultiInstructionsBinding.inflate(layoutInflater) }

    abstract fun getTitle(): String
    abstract fun getImageResId(): Int
    abstract fun getSteps(): ArrayList<String>

    open fun onActionClicked() {
        (activity as FragmentNavigator).onNext()
    }

    fun navigateNext() = onActionClicked()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[DeviceSetupViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            titleTextView.text = getTitle()
            imageView.setImageResource(getImageResId())
            imageView.setStepsContentDescriptionNoTip(getTitle(), "", getSteps())
            instructionsRecyclerView.run {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = InstructionStepAdapter(getSteps())
            }
            nextButton.setOnClickListener(
                RuleFragmentClickListener(RuleFragmentClickListener.CLICK_TYPE_VIDEO_DOORBELL_ADD_INSTRUCTION_STEP, this@InstructionsStepFragment)
            )
        }
    }
}

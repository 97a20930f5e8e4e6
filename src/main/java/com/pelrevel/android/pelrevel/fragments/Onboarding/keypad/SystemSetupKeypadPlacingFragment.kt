/*
 * Shows how to place a blue keypad, choosing wall or table instructions from flags on the device
 * held in the activity-scoped setup view model. The device must be a DeviceType.BlueKeypad, or the
 * casts in onViewCreated throw. The wall flag is checked first, so it wins when both flags are
 * set. When neither is true, the screen asks the activity, which must then be a FragmentNavigator,
 * to go back. The wall case fills a single description text, while the table case builds a step
 * list from a string array.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keypad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.listeners.ClickDispatcher
import com.pelrevel.android.pelrevel.adapters.InstructionStepAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupKeypadPlacingBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.extensions.setStepsContentDescription
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.phone.R

class SystemSetupKeypadPlacingFragment : Fragment() {

  private val binding by lifecycleViewBinding { FragmentSystemSetupKeypadPlacingBinding.inflate(layoutInflater) }
  lateinit var viewModel: DeviceSetupViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel = ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = binding.root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    // Any value other than true, including false, falls through to the table check.
    when ((viewModel.device as DeviceType.BlueKeypad).onWall) {
      true -> {
        val title = getString(R.string.keypad_on_wall_title)
        val description = getString(R.string.keypad_on_wall_description)

        binding.deviceImage.apply {
          setImageResource(R.drawable.ic_keypad_placement_on_wall_200h)
          setContentDescriptionWithTips(title, description, "", "")
        }

        binding.titleTextView.text = title
        binding.descriptionTextView.apply {
          // Only this branch makes the description view visible, and the table branch leaves it as
          // the layout set it.
          isVisible = true
          text = description
        }
      }
      else -> when ((viewModel.device as DeviceType.BlueKeypad).onTable) {
        true -> {
          val title = getString(R.string.keypad_on_table_title)
          binding.deviceImage.apply {
            setImageResource(R.drawable.ic_keypad_placement_on_table_200h)

            // The table case gives the image a step-based description built from the same
            // instruction array that the list shows.
            setStepsContentDescription(
              title,
              "",
              arrayListOf(*this@SystemSetupKeypadPlacingFragment.resources.getStringArray(R.array.keypad_on_table_instructions)),
              "",
              ""
            )
          }

          binding.titleTextView.text = title
          binding.instructionsRecyclerView.apply {
            isVisible = true
            layoutManager = LinearLayoutManager(requireContext())
            
            // The array is read again here, so the adapter gets its own list, separate from the
            // one passed to the image description.
            val instructions = arrayListOf(*this@SystemSetupKeypadPlacingFragment.resources.getStringArray(R.array.keypad_on_table_instructions))
            adapter = InstructionStepAdapter(instructions)
          }
        }
        else -> (activity as FragmentNavigator).onBack()
      }
    }

    // Set on every path, including after onBack has been requested in the case where neither flag
    // is true.
    binding.nextBtn.setOnClickListener(ClickDispatcher(this, 24))
  }
}

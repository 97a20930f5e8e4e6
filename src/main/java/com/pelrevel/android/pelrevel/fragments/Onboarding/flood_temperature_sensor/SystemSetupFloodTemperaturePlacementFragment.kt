/*
 * Walks the user through placing a flood and temperature sensor, chosen by the placement flags on
 * the activity-scoped DeviceSetupViewModel's device. Ground placement has one screen, while wall
 * placement starts at the first wall step and can move to a second. Each step swaps the image
 * (tablet variant on large screens), the instruction adapter and the next-button listener, then
 * rebuilds the image's content description from the same instructions.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.pelrevel.android.pelrevel.adapters.InstructionStepAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupMultiInstructionsBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setStepsContentDescriptionNoTip
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.phone.R

class SystemSetupFloodTemperaturePlacementFragment : Fragment() {

    /**
     * The first wall step clears both flags; the second sets isSecondWall and clears isThirdWall.
     */
    var isSecondWall: Boolean = false
    var isThirdWall: Boolean = false
    /**
     * Assigned in onCreate from the activity's ViewModelProvider, so it is shared with the
     * activity's other setup screens; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DeviceSetupViewModel
    val binding: FragmentSystemSetupMultiInstructionsBinding by lifecycleViewBinding() {
        FragmentSystemSetupMultiInstructionsBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if an earlier screen set another device type.
        // onGround is checked first, so a device with both flags gets the ground screen; with
        // neither, the fragment asks the activity to go back.
        val device = viewModel.device as DeviceType.FloodTemperatureSensor
        when {
            device.onGround -> {

                binding.imageView.setImageResource(when {
                    ApplicationStateManager.sharedInstance.isLargeScreen -> R.drawable.blue_flood_temp_sensor_ground_placement_tablet
                    else ->  R.drawable.blue_flood_temp_sensor_ground_placement
                })
                binding.titleTextView.text = getString(R.string.flood_temperature_sensor_place_ground_title)
                val instruction = FloodTemperatureStepInstruction.GROUND
                binding.instructionsRecyclerView.adapter = InstructionStepAdapter(getInstructionTexts(instruction))
                binding.nextButton.setOnClickListener(FloodPlacementClickListener(this, 1))
                showInstructions(instruction)
            }
            (viewModel.device as DeviceType.FloodTemperatureSensor).onWall -> showWallFirstPlacement()
            else -> (activity as FragmentNavigator).onBack()
        }
    }


    /**
     * Selects which string-array resource of step texts getInstructionTexts loads.
     */
    enum class FloodTemperatureStepInstruction {
        GROUND,
        WALL1,
        WALL2,
        WALL3
    }

    /**
     * Must run after the title is set, since it reads titleTextView's current text and reloads the
     * same instruction strings for the image's content description.
     */
    fun showInstructions(instruction: FloodTemperatureStepInstruction) {
        binding.imageView.setStepsContentDescriptionNoTip(
            binding.titleTextView.text.toString(),
            "",
            getInstructionTexts(instruction)
        )
    }

    /**
     * The spread operator copies the resource array into a new ArrayList on every call, so the
     * adapter and content description each get their own list; the when covers every enum value,
     * so no else branch is needed.
     */
    fun getInstructionTexts(instruction: FloodTemperatureStepInstruction): ArrayList<String> {
        return when (instruction) {
            FloodTemperatureStepInstruction.GROUND -> arrayListOf(*resources.getStringArray(R.array.flood_temperature_sensor_place_ground_instructions))
            FloodTemperatureStepInstruction.WALL1 -> arrayListOf(*resources.getStringArray(R.array.flood_temperature_sensor_place_wall_instructions_1))
            FloodTemperatureStepInstruction.WALL2 -> arrayListOf(*resources.getStringArray(R.array.flood_temperature_sensor_place_wall_instructions_2))
            FloodTemperatureStepInstruction.WALL3 -> arrayListOf(*resources.getStringArray(R.array.flood_temperature_sensor_place_wall_instructions_3))
        }
    }

    /**
     * Entry point for wall placement: resets both flags, sets the wall title and wires the next
     * button to a listener built with argument 2.
     */
    fun showWallFirstPlacement() {
        isSecondWall = false
        isThirdWall = false
        binding.imageView.setImageResource(
                when {
                    ApplicationStateManager.sharedInstance.isLargeScreen ->
                        R.drawable.blue_flood_temp_sensor_wall_placement_1_tablet
                    else -> R.drawable.blue_flood_temp_sensor_wall_placement_1
                }
        )
        binding.titleTextView.text = getString(R.string.flood_temperature_sensor_place_wall_title)
        val instruction = FloodTemperatureStepInstruction.WALL1
        binding.instructionsRecyclerView.adapter = InstructionStepAdapter(getInstructionTexts(instruction))
        binding.nextButton.setOnClickListener(FloodPlacementClickListener(this, 2))
        showInstructions(instruction)
    }

    /**
     * Leaves titleTextView untouched, so the wall title from the first step stays on screen.
     */
    fun showWallSecondPlacement() {
        isSecondWall = true
        isThirdWall = false
        binding.imageView.setImageResource(
                when {
                    ApplicationStateManager.sharedInstance.isLargeScreen ->
                        R.drawable.blue_flood_temp_sensor_wall_placement_2_tablet
                    else -> R.drawable.blue_flood_temp_sensor_wall_placement_2
                }
        )
        val instruction = FloodTemperatureStepInstruction.WALL2
        binding.instructionsRecyclerView.adapter = InstructionStepAdapter(getInstructionTexts(instruction))
        binding.nextButton.setOnClickListener(FloodPlacementClickListener(this, 0))
        showInstructions(instruction)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java)
    }



}

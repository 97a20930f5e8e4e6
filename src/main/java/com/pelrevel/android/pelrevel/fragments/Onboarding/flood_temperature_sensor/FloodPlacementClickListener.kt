/*
 * Handles taps on the flood/temperature sensor placement screen and picks its action from the
 * integer type fixed at construction. Type 0 redraws the placement fragment in place as the third
 * wall step. It clears isSecondWall, sets isThirdWall, and swaps the image, the instruction list
 * and the next-button listener. That new listener has type 3, so the following tap falls to the
 * else branch and advances the flow through the host activity's FragmentNavigator.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor

import android.view.View
import com.pelrevel.android.pelrevel.adapters.InstructionStepAdapter
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

class FloodPlacementClickListener(
    private val fragment: SystemSetupFloodTemperaturePlacementFragment,
    private val type: Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        // 0: show the third wall placement step, 2: advance within the placement fragment, otherwise: continue the flow
        when( type ) {
            0 -> {
                fragment.isSecondWall = false
                fragment.isThirdWall = true
                val binding = fragment.binding
                // The large-screen flag picks the tablet or phone artwork for the same WALL3 step.
                binding.imageView.setImageResource( if( ApplicationStateManager.sharedInstance.isLargeScreen ) R.drawable.blue_flood_temp_sensor_wall_placement_3_tablet else R.drawable.blue_flood_temp_sensor_wall_placement_3 )
                val stepInstruction = SystemSetupFloodTemperaturePlacementFragment.FloodTemperatureStepInstruction.WALL3
                // A new adapter is built from the fragment's WALL3 texts, and the list is replaced
                // rather than edited.
                val adapter = InstructionStepAdapter( fragment.getInstructionTexts( stepInstruction ) )
                binding.instructionsRecyclerView.adapter = adapter
                // Type 3 is needed here: reusing type 0 would only redraw this same step on every
                // tap.
                binding.nextButton.setOnClickListener( FloodPlacementClickListener( fragment, 3 ) )
                fragment.showInstructions( stepInstruction )
            }
            // The host activity must implement FragmentNavigator, or the cast throws
            // ClassCastException.
            1 -> (fragment.activity as FragmentNavigator).onNext()
            2 -> fragment.showWallSecondPlacement()
            else -> (fragment.activity as FragmentNavigator).onNext()
        }
    }

}

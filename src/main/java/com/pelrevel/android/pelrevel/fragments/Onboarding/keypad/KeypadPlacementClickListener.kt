/*
 * Records on the selected device whether the keypad goes on the wall or on a table, then advances
 * the setup flow through the hosting activity, which must implement FragmentNavigator or the cast
 * throws.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keypad

import android.view.View
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.models.add_device.DeviceType

// Action 0 places the keypad on the wall, any other action on a table
class KeypadPlacementClickListener(fragment: SystemSetupKeypadPlacementFragment, action: Int) : View.OnClickListener {
    val fragment = fragment
    val action = action

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Only a BlueKeypad device gets the flags, set so that exactly one of them is
                // true; any other device type still moves on to the next step.
                if (fragment.viewModel.device is DeviceType.BlueKeypad) {
                    val keypad = fragment.viewModel.device as DeviceType.BlueKeypad
                    keypad.onWall = true
                    keypad.onTable = false
                }
                (fragment.activity as FragmentNavigator).onNext()
            }
            else -> {
                if (fragment.viewModel.device is DeviceType.BlueKeypad) {
                    val keypad = fragment.viewModel.device as DeviceType.BlueKeypad
                    keypad.onTable = true
                    keypad.onWall = false
                }
                (fragment.activity as FragmentNavigator).onNext()
            }
        }
    }
}

/*
 * Records a door or window sensor choice on the hosting fragment's viewModelDelegate and then
 * advances the host activity's setup flow. Position 0 picks a door sensor, and any other position
 * picks a window sensor.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.view.View

import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType

class DoorWindowSelectionClickListener(
    val fragment: SystemSetupDoorWindowSelectionFragment,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.apply {
            when (position) {
                0 -> {
                    // The device is assigned before onNext is called. The host activity must
                    // implement FragmentNavigator, or the cast throws.
                    viewModelDelegate.device = DeviceType.DoorSensor()
                    (activity as FragmentNavigator).onNext()
                }
                else -> {
                    viewModelDelegate.device = DeviceType.WindowSensor()
                    (activity as FragmentNavigator).onNext()
                }
            }
        }
    }
}

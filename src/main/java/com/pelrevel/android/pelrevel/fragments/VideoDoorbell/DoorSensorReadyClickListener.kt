/*
 * Passes a click to the hosting activity. Mode 0 calls FragmentNavigator.onNext, and other modes
 * call DeviceReadyListener.gotoMasterCodeOnboarding; the cast fails if the activity lacks that
 * interface.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.view.View
import com.pelrevel.android.pelrevel.activities.DeviceReadyListener

class DoorSensorReadyClickListener(private val fragment: SystemSetupDoorSensorReadyFragment,
                                   private val mode: Int)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> (fragment.activity as FragmentNavigator).onNext()
            else -> (fragment.activity as DeviceReadyListener).gotoMasterCodeOnboarding()
        }
    }
}

/*
 * Handles the audible-signal confirmation buttons: kind 0 calls updateSwitches on the fragment,
 * and any other kind sets the audible signal's state to 255, if one is found.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

import android.content.DialogInterface

class BarrierDialogClickListener(val fragment: HABarrierDeviceDetailsFragment, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // negative button: restore the switches
            0 -> {
                fragment.updateSwitches()
            }
            // positive button: turn the audible signal on
            else -> {
                HABarrierDeviceDetailsFragment.findAudibleSignal(fragment.barrier)?.apply {
                    this.state = 255
                }
            }
        }
    }
}

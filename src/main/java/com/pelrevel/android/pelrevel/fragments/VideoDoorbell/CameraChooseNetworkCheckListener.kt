/*
 * Makes three security checkboxes in the camera Wi-Fi layout act like a radio group. The mode
 * tells the listener which box it sits on: 0 clears cbWpa2 and cbWepPsk, 1 clears cbWpaPsk and
 * cbWepPsk, and any other mode clears cbWpaPsk and cbWpa2.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.widget.CompoundButton

class CameraChooseNetworkCheckListener(private val fragment: CameraChooseNetworkFragment,
                                       private val mode: Int)
    : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                if(isChecked) {
                    // Turning the other boxes off changes their state, so any listener attached to
                    // them fires with isChecked false.
                    fragment.binding.llCameraWifi.cbWpa2.isChecked = false
                    fragment.binding.llCameraWifi.cbWepPsk.isChecked = false
                } else if(!fragment.binding.llCameraWifi.cbWpa2.isChecked && !fragment.binding.llCameraWifi.cbWepPsk.isChecked) {
                    // Unchecking the only checked box is undone, so one box always stays checked.
                    // For example, if both other boxes are off, unchecking this one turns it back
                    // on.
                    button.isChecked = true
                }
            }
            1 -> {
                if(isChecked) {
                    fragment.binding.llCameraWifi.cbWpaPsk.isChecked = false
                    fragment.binding.llCameraWifi.cbWepPsk.isChecked = false
                } else if(!fragment.binding.llCameraWifi.cbWpaPsk.isChecked && !fragment.binding.llCameraWifi.cbWepPsk.isChecked) {
                    button.isChecked = true
                }
            }
            else -> {
                if(isChecked) {
                    fragment.binding.llCameraWifi.cbWpaPsk.isChecked = false
                    fragment.binding.llCameraWifi.cbWpa2.isChecked = false
                } else if(!fragment.binding.llCameraWifi.cbWpaPsk.isChecked && !fragment.binding.llCameraWifi.cbWpa2.isChecked) {
                    button.isChecked = true
                }
            }
        }
    }
}

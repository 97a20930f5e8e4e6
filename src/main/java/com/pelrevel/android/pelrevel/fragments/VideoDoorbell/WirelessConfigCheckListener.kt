package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.widget.CompoundButton

/**
 * Keeps the three security checkboxes acting as one choice. Checking a box clears the other two,
 * and a box cannot be cleared if it is the only one checked.
 */
class WirelessConfigCheckListener(private val fragment: AddDoorbellWirelessConfigFragment,
                                  private val mode: Int)
    : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                if(isChecked) {
                    // Clearing the other boxes fires their listeners with false. Because this box
                    // is already checked, they leave it alone.
                    fragment.binding.cbWpa2.isChecked = false
                    fragment.binding.cbWepPsk.isChecked = false
                } else if(!fragment.binding.cbWpa2.isChecked && !fragment.binding.cbWepPsk.isChecked) {
                    // Re-checks the box the user just cleared so one option stays selected.
                    button.isChecked = true
                }
            }
            1 -> {
                if(isChecked) {
                    fragment.binding.cbWpaPsk.isChecked = false
                    fragment.binding.cbWepPsk.isChecked = false
                } else if(!fragment.binding.cbWpaPsk.isChecked && !fragment.binding.cbWepPsk.isChecked) {
                    button.isChecked = true
                }
            }
            else -> {
                if(isChecked) {
                    fragment.binding.cbWpaPsk.isChecked = false
                    fragment.binding.cbWpa2.isChecked = false
                } else if(!fragment.binding.cbWpaPsk.isChecked && !fragment.binding.cbWpa2.isChecked) {
                    button.isChecked = true
                }
            }
        }
    }
}

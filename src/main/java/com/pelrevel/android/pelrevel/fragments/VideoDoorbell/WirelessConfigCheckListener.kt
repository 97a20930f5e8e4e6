/*
 * Keeps exactly one of the passphrase, hex key and ASCII key checkboxes checked. The mode tells
 * the listener which box it is on: 0 clears hex and ASCII, 1 clears passphrase and ASCII, and any
 * other mode clears passphrase and hex.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.widget.CompoundButton

class WirelessConfigCheckListener(private val fragment: AddDoorbellWirelessConfigFragment,
                                  private val mode: Int)
    : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                if(isChecked) {
                    // Turning the other boxes off fires their own listeners with isChecked false,
                    // if they have any; those listeners see this box checked and leave themselves
                    // off.
                    fragment.binding.hexKeyCheckBox.isChecked = false
                    fragment.binding.asciiKeyCheckBox.isChecked = false
                } else if(!fragment.binding.hexKeyCheckBox.isChecked && !fragment.binding.asciiKeyCheckBox.isChecked) {
                    // Unchecking the last checked box re-checks it. For example, with hex and
                    // ASCII both off, unchecking passphrase turns it back on.
                    button.isChecked = true
                }
            }
            1 -> {
                if(isChecked) {
                    fragment.binding.passphraseCheckBox.isChecked = false
                    fragment.binding.asciiKeyCheckBox.isChecked = false
                } else if(!fragment.binding.passphraseCheckBox.isChecked && !fragment.binding.asciiKeyCheckBox.isChecked) {
                    button.isChecked = true
                }
            }
            else -> {
                if(isChecked) {
                    fragment.binding.passphraseCheckBox.isChecked = false
                    fragment.binding.hexKeyCheckBox.isChecked = false
                } else if(!fragment.binding.passphraseCheckBox.isChecked && !fragment.binding.hexKeyCheckBox.isChecked) {
                    button.isChecked = true
                }
            }
        }
    }
}

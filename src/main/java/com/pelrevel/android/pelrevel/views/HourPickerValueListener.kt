/*
 * Reacts to value changes on an hour picker's wheel, picked by mode. Mode 0 flips AM/PM when the
 * hour crosses between 11 and 12 in either direction, unless suppressToggle is set, and it
 * refreshes the display in every case. Any other mode flips AM/PM, notifies and refreshes on each
 * change.
 */
package com.pelrevel.android.pelrevel.views

import android.widget.NumberPicker

class HourPickerValueListener constructor(private val picker: HourPicker, private val mode : Int): NumberPicker.OnValueChangeListener
{
    // The parameter picker is the NumberPicker widget that changed, while this.picker is the
    // HourPicker that holds the state.
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        when (mode)
        {
            0 ->{
                if (!this.picker.suppressToggle)
                {
                    if (oldVal == 11 && newVal == 12 || oldVal == 12 && newVal == 11)
                    {
                        this.picker.isPm = !this.picker.isPm
                        this.picker.notifyTimeChanged()
                    }
                }
                this.picker.updateDisplay()
            }

            else -> {
                picker.requestFocus()
                this.picker.isPm = !this.picker.isPm
                this.picker.notifyTimeChanged()
                this.picker.updateDisplay()
            }
        }
    }
}

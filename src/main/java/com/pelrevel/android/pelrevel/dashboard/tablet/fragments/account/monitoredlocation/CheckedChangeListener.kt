/*
 * Saves the dispatch form when one of the two switches is flipped, but only after the owning
 * fragment's checks pass. Each instance is tied to one fragment and one mode number.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation

import android.widget.CompoundButton

class CheckedChangeListener(
    private val fragment: DispatchInformationFragment,
    private val mode: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // Mode 0 and every other value take the same validate-then-save path. The switch state
        // comes from the form, and the passed button and isChecked are not used.
        when (mode) {
            0 ->
                // beware of dog
                if (fragment.validateInputs()) {
                    fragment.saveDispatchInstructions()
                }

            else ->
                // special assistance needed
                if (fragment.validateInputs()) {
                    fragment.saveDispatchInstructions()
                }

        }
    }

}

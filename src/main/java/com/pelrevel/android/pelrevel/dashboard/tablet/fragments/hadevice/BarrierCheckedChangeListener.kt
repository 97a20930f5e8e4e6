/*
 * Reacts to the two signal switches on a barrier details screen: kind 0 writes the visual signal's
 * state immediately, and any other kind controls the audible signal. Switching the audible signal
 * on only opens a confirmation dialog whose buttons are BarrierDialogClickListener instances, so
 * its state changes later, in that listener.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

import android.app.AlertDialog
import android.widget.CompoundButton
import com.pelrevel.phone.R

class BarrierCheckedChangeListener(val fragment: HABarrierDeviceDetailsFragment, val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            // visual signal switch
            0 -> {
                HABarrierDeviceDetailsFragment.findVisualSignal(fragment.barrier)?.apply {
                    this.state = if (isChecked) 255 else 0
                }
            }
            // audible signal switch, turning it on asks for confirmation first
            else -> {
                if (isChecked) {
                    // Any dialog still held is dismissed and released first, so only one
                    // confirmation is open at a time and the fragment's field refers to the one
                    // shown.
                    fragment.alertDialog?.dismiss()
                    fragment.alertDialog = null
                    fragment.alertDialog = AlertDialog.Builder(fragment.requireActivity()).setTitle(fragment.getString(R.string.warning)).setMessage(fragment.getString(R.string.garage_siren_warning_desc))
                        .setNegativeButton(fragment.getString(R.string.no_cap), BarrierDialogClickListener(fragment, 0))
                        .setOnCancelListener { buttonView?.isChecked = false }
                        .setPositiveButton(fragment.getString(R.string.yes_cap), BarrierDialogClickListener(fragment, 1)).create().also {
                            it.show()
                        }
                } else {
                    // Switching off needs no confirmation, so the state is set to 0 at once;
                    // nothing happens if no audible signal is found.
                    HABarrierDeviceDetailsFragment.findAudibleSignal(fragment.barrier)?.apply {
                        this.state = 0
                    }
                }
            }
        }
    }
}

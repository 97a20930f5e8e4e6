package com.pelrevel.android.pelrevel.fragments

import android.view.View

/**
 * Mode 0 asks to arm with the bypass and any other mode cancels, and both then call dismiss().
 * If the activity is null, no listener is called.
 */
class BypassSensorDialogClickListener(private val dialog: BypassSensorDialog, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                (dialog.activity as BypassSensorDialog.OnSensorsBypassedListener?)?.onArmWithSensorBypassRequested(dialog.armState, dialog.clickType)
                dialog.dismiss()
            }
            else -> {
                (dialog.activity as BypassSensorDialog.OnSensorsBypassedListener?)?.onArmWithSensorBypassCanceled()
                dialog.dismiss()
            }
        }
    }
}

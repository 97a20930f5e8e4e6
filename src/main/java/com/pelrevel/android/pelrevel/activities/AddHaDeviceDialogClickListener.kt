package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface

class AddHaDeviceDialogClickListener(
    private val activity: AddHaDeviceProgressActivity,
    private val type: Int
) : DialogInterface.OnClickListener {

    /**
     * Type 0 clears the active dialog and restarts the add request, 1 retries it, and any
     * other code just finishes.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                activity.activeDialog = null
                activity.startAddDevice()
            }
            1 -> activity.startAddDevice()
            else -> activity.finish()
        }
    }
}

package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface

class AddHaDeviceDialogClickListener(
    private val activity: AddHaDeviceProgressActivity,
    private val type: Int
) : DialogInterface.OnClickListener {

    /**
     * Type 0 clears the active dialog and restarts setup with no argument, 1 retries, and any
     * other code just finishes.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                activity.activeDialog = null
                activity.startSetup(null)
            }
            1 -> activity.retrySetup()
            else -> activity.finish()
        }
    }
}

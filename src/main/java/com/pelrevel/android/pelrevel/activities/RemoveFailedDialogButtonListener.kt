package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface

/**
 * Buttons of the failed-device removal dialogs. 4 (Retry) asks for the removal again; the others
 * (Done, Cancel) close the screen.
 */
class RemoveFailedDialogButtonListener(private val activity: RemoveFailedDeviceActivity, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            4 -> activity.requestRemoval()
            else -> activity.finish()
        }
    }
}

/*
 * Handles dialog buttons on the general-exclusion screen, clearing confirmDialog first in each
 * branch. Code 0 starts the delete request and shows a spinner; every other code only finishes the
 * activity.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface

class GeneralExclusionDialogListener(private val activity: GeneralExclusionActivity, private val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                // Clearing the reference first leaves the activity holding no dialog whose button
                // has already been pressed.
                activity.confirmDialog = null
                activity.startDeleteRequest()
                activity.showSpinner()
            }
            1 -> {
                activity.confirmDialog = null
                activity.finish()
            }
            2 -> {
                activity.confirmDialog = null
                activity.finish()
            }
            else -> {
                activity.confirmDialog = null
                activity.finish()
            }
        }
    }
}

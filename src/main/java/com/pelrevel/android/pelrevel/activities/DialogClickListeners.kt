package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager

/**
 * Click listeners shared by the activities' alert dialogs.
 */
object DialogClickListeners {

    /**
     * Closes the dialog. Type 4 (the out-of-storage dialog's logout button) logs out first; other
     * types only close it.
     */
    class DismissDialogListener(private val type: Int) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (type) {
                4 -> ApplicationStateManager.sharedInstance.logout()
                else -> {}
            }
            dialog.dismiss()
        }
    }
}

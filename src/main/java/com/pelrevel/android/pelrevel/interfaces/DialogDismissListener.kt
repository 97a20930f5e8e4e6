/*
 * Callback told when a dialog is dismissed, identified by its int request code.
 */
package com.pelrevel.android.pelrevel.interfaces

interface DialogDismissListener {
    fun onDismiss(requestCode: Int)
}

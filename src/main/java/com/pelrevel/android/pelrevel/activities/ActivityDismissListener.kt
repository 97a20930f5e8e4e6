/*
 * Clears WebViewActivity's stored alertDialog when a dialog closes with a non-zero action, so the
 * passed activity must then be a WebViewActivity or the cast fails.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface

import androidx.appcompat.app.AppCompatActivity

class ActivityDismissListener(private val activity: AppCompatActivity, private val action: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // action 0 does nothing on dismiss
        if (action != 0) {
            (activity as WebViewActivity).alertDialog = null
        }
    }
}

package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface
import android.webkit.SslErrorHandler

/**
 * Proceed button of the SSL error dialog: the page that raised the error loads anyway. Type 1
 * also closes the dialog.
 */
class ProceedClickListener(private val handler: SslErrorHandler, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        handler.proceed()
        if (type == 1) {
            dialog.dismiss()
        }
    }
}

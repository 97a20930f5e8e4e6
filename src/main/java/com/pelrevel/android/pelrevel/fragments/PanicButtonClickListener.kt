/*
 * Routes a panic dialog button press by its code. Fire and medical start those panic types, and
 * CANCEL_POLICE_CAST dismisses the dialog. POLICE and any unknown code start a burglary panic.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.android.pelrevel.model.domain.PanicRequestType

class PanicButtonClickListener(private val dialog: PanicDialog, private val whichButton: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when (whichButton) {
            FIRE -> dialog.startPanic(PanicRequestType.FIRE)
            MEDICAL -> dialog.startPanic(PanicRequestType.MEDICAL)
            CANCEL_POLICE_CAST -> dialog.dismissPanicDialog()
            else -> dialog.startPanic(PanicRequestType.BURGLARY)
        }
    }

    companion object {

        const val MEDICAL = 0
        const val CANCEL_POLICE_CAST = 1
        const val FIRE = 2
        const val POLICE = 3
    }
}

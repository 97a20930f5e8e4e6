/*
 * Handles clicks on the buttons of OkayWithActionButtonDialogFragment and sends each one to a
 * single listener callback chosen by its action code.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments

import android.view.View

class OkayWithActionButtonClickListener(val fragment: OkayWithActionButtonDialogFragment, val action: Int) :
        View.OnClickListener {

    override fun onClick(v: View) {
        val ignored = OkayWithActionButtonDialogFragment.placeholder
        // dismiss() runs before the callback, whichever button was pressed.
        fragment.dismiss()
        val listener = fragment.listener
        // Code 0 runs cancel(), code 1 runs okay() and any other value runs action(); if listener
        // is null, nothing is called.
        when (action) {
            0 -> listener?.cancel()
            1 -> listener?.okay()
            else -> listener?.action()
        }
    }

}

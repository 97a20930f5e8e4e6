/*
 * Shows a non-cancelable progress dialog in a custom style, whose text is taken from message when
 * the dialog is created.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.pelrevel.android.pelrevel.databinding.DialogProgressBinding
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

open class BlueProgressDialog(context: Context) :
    Dialog(context, R.style.CustomProgressDialog) {

    /**
     * Read only in onCreate, so it must be set before the dialog is first shown; changing it later
     * does not update the view.
     */
    var message: String? = null
    var messageView: DTVTextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogProgressBinding.inflate(layoutInflater, null, false)
        messageView = binding.progressMessageText
        setContentView(binding.root)
        setCancelable(false)

        if (message != null && messageView != null) {
            messageView!!.text = message
        }
    }

}

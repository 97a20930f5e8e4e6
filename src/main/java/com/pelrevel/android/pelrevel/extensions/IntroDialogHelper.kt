/*
 * Builds an intro alert dialog from a custom layout with a title, a body and two buttons. The
 * constructor inflates the layout once, attaches it to the builder and fills in the four texts.
 * Callers can then use the builder and the two public button views to add actions before calling
 * generateIntroDialog. That call creates the dialog and stores it in the inherited dialog field.
 */
package com.pelrevel.android.pelrevel.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.pelrevel.phone.R

@SuppressLint("InflateParams")
class IntroDialogHelper(context: Context, title: String, body: String, positiveBtn: String, negativeBtn: String) :
        BaseIntroDialogHelper() {

    val dialogBuilder = AlertDialog.Builder(context)

    /**
     * Inflated with no parent, so the layout's root parameters are dropped until the dialog hosts
     * the view.
     */
    private val dialogView by lazy {
        LayoutInflater.from(context).inflate(R.layout.intro_dialog_custom, null)
    }

    private val titleView: TextView by lazy {
        dialogView.findViewById<View>(R.id.introDialogTitle) as TextView
    }

    private val bodyView: TextView by lazy {
        dialogView.findViewById<View>(R.id.introDialogBody) as TextView
    }

    val positiveButton: Button by lazy {
        dialogView.findViewById<View>(R.id.introDialogPositiveBtn) as Button
    }

    val negativeButton: TextView by lazy {
        dialogView.findViewById<View>(R.id.introDialogNegativeBtn) as TextView
    }

    /**
     * Reading the lazy views here inflates the layout during construction.
     */
    init {
        dialogBuilder.setView(dialogView)
        titleView.text = title
        bodyView.text = body
        positiveButton.text = positiveBtn
        negativeButton.text = negativeBtn
    }

    /**
     * Builds the dialog from the builder and keeps it in dialog, so the button actions can
     * dismiss it.
     */
    fun generateIntroDialog(): AlertDialog {
        dialog = dialogBuilder.create()
        return dialog
    }
}

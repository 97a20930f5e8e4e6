/*
 * Shows a frameless, untitled dialog with a header, a message, a positive button and an action
 * button. onCreate reads the title, message and action text from the arguments under fixed keys.
 * onCreateView places that text on the inflated views and attaches click listeners. The hosting
 * context must implement OkayListener, which onAttach keeps in listener.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.pelrevel.android.pelrevel.activities.ActionClickListener
import com.pelrevel.android.pelrevel.databinding.FragmentOkayWithActionButtonDialogBinding
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

class OkayWithActionButtonDialogFragment : DialogFragment() {
    var title: String? = null
    var message: String? = null
    var actionText: String? = null

    var listener: OkayListener? = null

    companion object {
        const val placeholder = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with the fragment's own layoutInflater and no parent, so the
        // container's layout parameters are not applied to the root.
        val binding = FragmentOkayWithActionButtonDialogBinding.inflate(layoutInflater)
        val actionButton: DTVTextView = binding.actionButton
        val contentContainer: ConstraintLayout = binding.contentContainer
        val descriptionTextView: DTVTextView = binding.descriptionTextView
        val mainView = binding.root
        val headerTextView = binding.headerTextView
        val positiveButtonTextView = binding.positiveButton

        headerTextView.text = title
        descriptionTextView.text = message
        actionButton.text = actionText

        // The root gets code placeholder (0), and the content container gets its own listener with
        // code 3. A tap inside the content is therefore handled apart from a tap on the
        // surrounding area.
        mainView.setOnClickListener(OkayWithActionButtonClickListener(this, placeholder))
        contentContainer.setOnClickListener(ActionClickListener(3))

        // Codes 1 and 2 let the shared listener class tell the positive button from the action
        // button.
        positiveButtonTextView.setOnClickListener(OkayWithActionButtonClickListener(this, 1))
        actionButton.setOnClickListener(OkayWithActionButtonClickListener(this, 2))
        return mainView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OkayListener) {
            listener = context
        } else {
            throw IllegalArgumentException(("Parent activity must implement ${OkayListener::class.java.simpleName}"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones used to build the arguments. A missing key leaves the
        // field null and its view blank.
        title = arguments?.getString("title_tag")
        message = arguments?.getString("message_tag")
        actionText = arguments?.getString("action_text_tag")
        setStyle(STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar)
    }

    interface OkayListener {
        fun cancel()
        fun okay()
        fun action()
    }
}

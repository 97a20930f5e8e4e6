/*
 * Shows a frameless, untitled dialog with a header, a message and a single positive button. The
 * companion's show puts the title and message into the fragment's arguments. onCreate reads them
 * back into fields, and onCreateView places them on the inflated views and wires the button to a
 * ClickDispatcher. The host must implement OkayListener, which onAttach keeps in listener.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import app.listeners.ClickDispatcher

import com.pelrevel.android.pelrevel.activities.OnboardingCreateAccountActivity
import com.pelrevel.android.pelrevel.databinding.FragmentOkayDialogBinding
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R

class OkayDialogFragment : DialogFragment() {
    var title: String? = null
    var message: String? = null
    var listener: OkayListener? = null

    companion object {
        private const val title_tag = "title_tag"
        private const val message_tag = "message_tag"

        fun show(activity: OnboardingCreateAccountActivity, title: String, message: String) {
            // Nothing is shown while the activity is finishing or while a fragment with the same
            // tag is already added, so repeated calls give at most one dialog.
            if (!activity.isFinishing && activity.supportFragmentManager.findFragmentByTag("userInterface") == null) {
                val okayDialogFragment = OkayDialogFragment()
                // The text travels in arguments, which survive fragment re-creation, because
                // onCreate reads the fields from them.
                okayDialogFragment.arguments = bundleOf(Pair(title_tag, title), Pair(message_tag, message))
                try {
                    okayDialogFragment.show(activity.supportFragmentManager, "userInterface")
                } catch (e: IllegalStateException) {
                    // Showing can fail after the state is saved; the error is ignored.
                    e.toString()
                    Logging.LOG_LEVEL
                }
            }
        }
    }

    interface OkayListener {
        fun cancel()
        fun okay()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentOkayDialogBinding.inflate(inflater, container, false)
        val mainView = binding.root
        val headerTextView = binding.headerTextView
        val descriptionTextView = binding.descriptionTextView
        val positiveButtonTextView = binding.positiveButton

        headerTextView.text = title
        descriptionTextView.text = message

        positiveButtonTextView.setOnClickListener(ClickDispatcher(this, 13))
        // The description is built from the button's current text, so it reflects the label that
        // the layout gave the button.
        positiveButtonTextView.contentDescription = getString(R.string.base_button_content_description, positiveButtonTextView.text)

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
            // Attaching to a host without OkayListener fails at once instead of leaving listener
            // null.
            throw IllegalArgumentException(("Parent activity must implement ${OkayListener::class.java.simpleName}"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString(title_tag)
        message = arguments?.getString(message_tag)
        // The style is set in onCreate, before the dialog is built, so the frameless transparent
        // theme applies to it.
        setStyle(STYLE_NO_FRAME, R.style.Pelrevel_Theme_Transparent_NoTitleBar)
    }
}

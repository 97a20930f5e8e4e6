package com.pelrevel.android.pelrevel.fragments

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Common super class for dialog fragments that keeps track of whether the dialog is showing.
 */
open class BlueDialogFragment : DialogFragment() {

    /**
     * Set only after the show call returns and cleared in onDismiss. It stays false when the tag
     * is already present or when showing throws.
     */
    var isShowing = false

    /**
     * Shows this dialog fragment unless a fragment with the given tag is already present.
     * Any exception thrown while showing is swallowed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Exceptions are caught and dropped, so callers see a failure only as isShowing remaining
        // false.
        try {
            val existingFragment = manager.findFragmentByTag(tag)

            if (existingFragment == null) {
                val trans = manager.beginTransaction()
                trans.remove(this)
                trans.commit()
                super.show(manager, tag)
                isShowing = true
            }
        } catch (e: Exception) {
            e.toString()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
    }

}

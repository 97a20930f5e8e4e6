/*
 * Shows an alert titled "Error" that lists one or more messages, one per line. The static helpers
 * put the messages into the fragment's arguments as a string array under "ExtraMessage", and
 * onCreateDialog reads them back. Only showErrorDialog with isSingleDialog true skips showing when
 * a dialog with the same tag is already in the fragment manager. showErrorMessages and showErrors
 * always pass false, so repeated calls stack dialogs.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.dialogs.DialogClickListener
import com.pelrevel.android.pelrevel.utils.Logging

class ErrorDialogFragment: DialogFragment() {
    companion object {
        private const val TAG = "ErrorDialogFragment"
        internal fun showErrorDialog(
            activity: FragmentActivity?,
            isSingleDialog: Boolean,
            vararg errorMessage: String
        ) {
            // The duplicate check needs the activity's fragment manager, so a null activity skips
            // it. With a null activity nothing is shown anyway.
            if (isSingleDialog && activity != null) {
                val manager = activity.supportFragmentManager
                val frag = manager.findFragmentByTag(TAG)
                if (frag != null) {
                    if (Logging.LOG_LEVEL <= Logging.DEBUG) {
                    }
                    return
                }
            }
            // Any exception from building or showing the fragment is caught here and not rethrown
            // to the caller.
            try {
                val fragment = ErrorDialogFragment()
                // The vararg arrives as an Array<String>, which bundleOf stores so that
                // getStringArray can read it back.
                fragment.arguments = bundleOf("ExtraMessage" to errorMessage)
                if (activity != null) {
                    val manager = activity.supportFragmentManager
                    fragment.show(manager, TAG)
                }
            } catch (e: Exception) {
                if (Logging.LOG_LEVEL <= Logging.ERROR) {
                    e.toString()
                }
            }
        }

        fun showErrorMessages(activity: FragmentActivity?, vararg errorMessage: String) {
            if (activity != null) {
                showErrorDialog(activity, false, *errorMessage)
            }
        }

        @JvmStatic
        fun showErrors(activity: FragmentActivity?, errors: List<String>) {
          if(activity != null)  {
            // The list is copied into an array and spread into the vararg.
            showErrorMessages(activity, *errors.toTypedArray())

          }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sb = StringBuilder()
        val msgArray = arguments?.getStringArray("ExtraMessage")
        if (msgArray != null) {
            // Every message, the last included, is followed by a newline, so ["a", "b"] becomes
            // "a\nb\n".
            for (i in msgArray.indices) {
                sb.append(msgArray[i])
                sb.append("\n")
            }
        }
        return AlertDialog.Builder(activity).setTitle("Error").setMessage(sb.toString())
            .setPositiveButton("Ok", DialogClickListener(21))
            .create()
    }
}

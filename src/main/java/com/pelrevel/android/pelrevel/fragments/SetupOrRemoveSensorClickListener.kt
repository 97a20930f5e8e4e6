/*
 * Handles the two buttons of the sensor setup-or-remove screen. Action 0 moves the host activity
 * to its next step, and any other action asks the user to confirm removal in a dialog. The
 * dialog's Yes button passes code 1 and the fragment to DialogButtonClickListener, and No goes to
 * DialogActionClickListener.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.DialogActionClickListener
import com.pelrevel.phone.R

class SetupOrRemoveSensorClickListener(
    private val fragment: SetupOrRemoveSensorFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // The cast throws if the fragment has no activity or the host does not implement
            // FragmentNavigator.
            PROPERTIES.ON_SETUP_CLICKED -> (fragment.activity as FragmentNavigator).onNext()
            else -> {
                // The dialog is built from the binding root's context, so the fragment's view must
                // exist when the button is tapped.
                val alertDialog = AlertDialog.Builder(fragment.binding.root.context)
                alertDialog.setMessage(fragment.getString(R.string.remove_device_dialog_body))
                alertDialog.setTitle(R.string.are_you_sure)
                alertDialog.setNegativeButton(R.string.no, DialogActionClickListener(1))
                alertDialog.setPositiveButton(R.string.yes, DialogButtonClickListener(1, fragment))
                alertDialog.create().show()
            }
        }
    }

    internal object PROPERTIES {
        const val ON_SETUP_CLICKED = 0
    }
}

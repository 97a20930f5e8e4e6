/*
 * Dispatches clicks on the keychain form by action code. Action 0 adds the keychain through the
 * fragment's update view model. Action 1 asks for confirmation before removal. Any other value
 * advances the host activity, which must implement FragmentNavigator.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.phone.R

/**
 * Clicklistner to control clicking with the form
 */
class KeychainFormActionListener(val fragment: KeychainUserFormFragment, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 ->{
                fragment.keychainUpdateViewModel.addKeychain()
            }
            1 ->{
                val dialogBuilder = AlertDialog.Builder(
                    fragment.requireActivity())

                dialogBuilder.setMessage(R.string.are_you_sure_remove_keychain)
                dialogBuilder.setTitle(R.string.confirm_remove)

                // Cancel reports the delete as failed through option 0, and Remove starts it
                // through option 1.
                dialogBuilder.setNegativeButton(R.string.cancel, KeychainDeleteDialogListener(fragment, 0))

                dialogBuilder.setPositiveButton(R.string.remove, KeychainDeleteDialogListener(fragment, 1) )


                val alert = dialogBuilder.create()

                // Set before show() because the dialog's buttons exist only once it is shown, so
                // the listener can turn off their all-caps style then.
                alert.setOnShowListener(DialogShowListener(alert, 0))
                alert.show()

            }
            else ->{
                (fragment.activity as FragmentNavigator).onNext()
            }
        }
    }
}

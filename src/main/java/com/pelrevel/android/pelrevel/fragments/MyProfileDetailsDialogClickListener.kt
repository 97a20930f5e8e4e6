/*
 * Routes a dialog button click to the fragment: action 0 submits the profile update, and any other
 * action asks the view model to delete the account; the which argument is ignored.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.DialogInterface

class MyProfileDetailsDialogClickListener(
    @JvmField val fragment: MyProfileDetailsFragment,
    @JvmField val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                fragment.submitProfileUpdate()
            }

            else -> {
                fragment.myProfileViewModel.deleteAccount()
            }
        }
    }
}

/*
 * Routes a click on the keychain removal dialog to the fragment: option 0 reports the delete as
 * failed with null, and any other option starts the delete.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.content.DialogInterface

class KeychainDeleteDialogListener(
    val fragment: KeychainUserFormFragment,
    val option: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (option) {
            0 -> {
                fragment.onDeleteFailed(null)
            }
            else -> {
                fragment.onDeleteStarted()
            }
        }
    }
}

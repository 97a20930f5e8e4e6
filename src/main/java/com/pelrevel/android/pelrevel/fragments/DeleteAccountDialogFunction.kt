/*
 * Confirms account deletion for a MyProfileDetailsFragment. Only the Delete button calls
 * myProfileViewModel.deleteAccount(), and the fragment's own observer handles what follows.
 */
package com.pelrevel.android.pelrevel.fragments

import androidx.appcompat.app.AlertDialog

import com.pelrevel.phone.R

import kotlin.Unit

class DeleteAccountDialogFunction(private val fragment: MyProfileDetailsFragment) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            // Not cancelable, so only Delete or Cancel closes it.
            AlertDialog
                .Builder(binding.root.context)
                .setTitle(R.string.delete_app_account)
                .setMessage(R.string.delete_account_dialog_message)
                .setPositiveButton(getString(R.string.delete)) { _, _ -> myProfileViewModel.deleteAccount() }
                .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                .setCancelable(false)
                .create()
                .show()
        }
    }
}

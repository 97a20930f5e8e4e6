/*
 * Routes a click to the delete-account sheet's actions by a fixed position. Position 0 calls the
 * delete callback, 1 calls the support callback, and any other position dismisses the sheet.
 */
package com.pelrevel.android.pelrevel.fragments.deleteaccount

import android.view.View

class DeleteAccountSheetClickListener(
    val fragment: DeleteAccountBottomSheetFragment,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.apply {
            when (position) {
                0 -> {
                    onDeleteAccount()
                }
                1 -> {
                    onCallSupport()
                }
                else -> {
                    dismiss()
                }
            }
        }
    }
}

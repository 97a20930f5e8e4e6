/*
 * Buttons of the unsaved-changes dialog: action 0 dismisses and calls the listener's onCancel, and
 * any other action dismisses and calls onContinue. With a null listener, only the dismiss happens.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.view.View

class UnsavedChangesClickListener(
    val fragment: UnsavedChangesDialogFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.dismiss()
                fragment.listener?.onCancel()
            }
            else -> {
                fragment.dismiss()
                fragment.listener?.onContinue()
            }
        }
    }
}

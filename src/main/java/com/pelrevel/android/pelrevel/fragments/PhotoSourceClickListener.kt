/*
 * Routes clicks from the photo source dialog: option 0 asks for a camera photo, 1 asks for a
 * gallery pick, and any other value only dismisses. The dialog is dismissed before the listener is
 * notified, and a null listener is skipped.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View

class PhotoSourceClickListener(
    private val dialogFragment: PhotoSourceSelectionDialogFragment,
    private val option: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (option) {
            0 -> {
                dialogFragment.dismiss()
                dialogFragment.listener?.onTakePhotoSelected()
            }
            1 -> {
                dialogFragment.dismiss()
                dialogFragment.listener?.onChooseFromGallerySelected()
            }
            2 -> dialogFragment.dismiss()
            else -> dialogFragment.dismiss()
        }
    }
}

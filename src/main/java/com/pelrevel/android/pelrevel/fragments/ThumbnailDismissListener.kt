package com.pelrevel.android.pelrevel.fragments

import android.content.DialogInterface

class ThumbnailDismissListener(
        private val fragment: ThumbnailsFragment,
        private val type: Int) : DialogInterface.OnDismissListener {

    // Both dialogs reload the thumbnails when dismissed while the fragment is visible.
    override fun onDismiss(dialog: DialogInterface?) {
        // isVisible is false once the fragment is hidden or detached, so no reload starts then.
        when (type) {
            0 -> if (fragment.isVisible) {
                fragment.reloadMedia()
            }
            else -> if (fragment.isVisible) {
                fragment.reloadMedia()
            }
        }
    }
}

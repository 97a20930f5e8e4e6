/*
 * Clears the details fragment's dialog reference once that dialog is dismissed, so the fragment
 * stops holding it.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.content.DialogInterface

/**
 * Created to handle dialog dismiss event.
 */
class CameraDetailsDismissListener(private val fragment: CameraDetailsFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        fragment.dialog = null
    }
}

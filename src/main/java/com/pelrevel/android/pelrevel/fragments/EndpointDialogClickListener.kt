/*
 * Mode 0 sends the clicked item index to the endpoint listener and then dismisses; any other mode
 * only dismisses.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.DialogInterface

class EndpointDialogClickListener(private val fragment: EndpointUrlDialogFragment, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                fragment.endpointListener?.let {
                    it.onEndpointSelected(which)
                    // Clearing the listener means a later click cannot report a second selection.
                    fragment.endpointListener = null
                }
                fragment.dismiss()
            }
            else -> {
                fragment.dismiss()
            }
        }
    }
}

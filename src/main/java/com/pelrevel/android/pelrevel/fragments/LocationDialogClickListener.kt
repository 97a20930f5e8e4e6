/*
 * Any button click switches the locations fragment to the location id that was given when this
 * listener was built.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.DialogInterface

class LocationDialogClickListener(private val fragment: LocationsMasterFragment, private val locationId: Long) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.switchLocation(locationId)
    }
}

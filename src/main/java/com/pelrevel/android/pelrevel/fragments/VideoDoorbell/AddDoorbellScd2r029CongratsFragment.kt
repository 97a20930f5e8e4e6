/*
 * Supplies the congratulations image, title and storage description to
 * AddDoorbellCongratsFragment, and answers false when the base class calls shouldShowPushInfo.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.phone.R

class AddDoorbellScd2r029CongratsFragment : AddDoorbellCongratsFragment() {

    override val imageResId: Int
        get() = R.drawable.sb_camera_doorbell_scd2r0_29

    override val titleResId: Int
        get() = R.string.add_doorbell_congratulations

    override val descResId: Int
        get() = R.string.doorbell_camera_storage_description

    override fun shouldShowPushInfo(): Boolean {
        return false
    }

}

/*
 * Reuses the doorbell placement screen as the chime-found step, supplying the chime title,
 * description and image through the three overridden getters, each returning a fixed resource id.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellPlaceFragment
import com.pelrevel.phone.R

class AddChimeFoundFragment : AddDoorbellPlaceFragment() {
    private val titleResId = R.string.add_chime_found_fragment_title
    private val descriptionResId = R.string.add_chime_found_fragment_desc
    private val imageResId = R.drawable.sb_chimer_scb1r0_29

    override val descriptionResource: Int get() {
        return descriptionResId
    }

    override val imageResource: Int get() {
        return imageResId
    }

    override val titleResource: Int get() {
        return titleResId
    }
}

/*
 * Reuses the doorbell naming step for a chime. The title, the description, the hint in the name
 * field and the info tip text all come from chime resources.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellNameFragment
import com.pelrevel.phone.R

class AddChimeNameFragment : AddDoorbellNameFragment() {
    private val titleResId = R.string.add_chime_name_fragment_title
    private val descriptionResId = R.string.add_chime_name_desc
    private val defaultNameResId = R.string.add_chime_upstairs_chime
    private val tipResId = R.string.ss_chime_configure_tip_description

    override val titleResource: Int get() {
        return titleResId
    }

    override val descriptionResource: Int get() {
        return descriptionResId
    }

    /**
     * Returns the resource stored as defaultNameResId, so the field's hint and that default name
     * are the same string.
     */
    override val hintResource: Int get() {
        return defaultNameResId
    }

    override val infoDescriptionResourceId: Int get() {
        return tipResId
    }
}

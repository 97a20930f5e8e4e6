/*
 * Supplies the icon, title and description resources for the alignment step, reusing the screen
 * logic of AddDoorbellUninstallExistingFragment.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.phone.R

class AddDoorbellScd2r029AlignFragment : AddDoorbellUninstallExistingFragment() {

    override val iconResourceId: Int
        get() = R.drawable.doorbell_align_scd2r029

    override val titleResourceId: Int
        get() = R.string.add_doorbell_align_fragment_title

    override val descriptionResourceId: Int
        get() = R.string.add_doorbell_align_fragment_description

}

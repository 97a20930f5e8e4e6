/*
 * Reuses AddDoorbellPlaceFragment for the secure-bracket step, overriding its image, title and
 * description with the secure-bracket resources.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.phone.R

class AddDoorbellScd2r029SecureFragment : AddDoorbellPlaceFragment() {

    override val imageResource: Int
        get() = R.drawable.doorbell_secure_bracket

    override val titleResource: Int
        get() = R.string.add_doorbell_secure_fragment_title

    override val descriptionResource: Int
        get() = R.string.add_doorbell_secure_fragment_description
}

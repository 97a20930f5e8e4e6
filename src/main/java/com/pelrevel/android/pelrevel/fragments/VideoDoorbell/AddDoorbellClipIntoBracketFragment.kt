/*
 * Reuses the connect-wires screen for the clip-into-bracket step, keeping the same image but
 * swapping the title and description and hiding the info section.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.phone.R

class AddDoorbellClipIntoBracketFragment : AddDoorbellConnectWiresFragment() {

    override val imageResourceId: Int get() = R.drawable.doorbell_connect_wires

    override val titleResourceId: Int get() = R.string.add_doorbell_clip_fragment_title

    override val descriptionResourceId: Int get() = R.string.add_doorbell_clip_fragment_description

    override val showInfo: Boolean get() = false

}

package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.phone.R

/**
 * Reuses the connect-wires screen and its image with its own title and description. The info
 * section is hidden.
 */
class AddDoorbellClipIntoBracketFragment : AddDoorbellConnectWiresFragment() {

    override fun getImageResourceId(): Int = R.drawable.doorbell_connect_wires

    override fun getTitleResourceId(): Int = R.string.add_doorbell_clip_fragment_title

    override fun getDescriptionResourceId(): Int = R.string.add_doorbell_clip_fragment_description

    override fun isInfoShown(): Boolean = false

}

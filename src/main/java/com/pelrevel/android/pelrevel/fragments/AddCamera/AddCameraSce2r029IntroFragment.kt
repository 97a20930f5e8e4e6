/*
 * Intro step for the SCE2-R0-29 camera. It supplies the title, description, image and estimated
 * setup time, plus the list of items the user needs before starting.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellIntroFragment
import com.pelrevel.phone.R

class AddCameraSce2r029IntroFragment : AddDoorbellIntroFragment() {

    override val titleResource: Int get() = R.string.outdoor_camera_sce2r0_29

    override val descriptionResource: Int get() = R.string.make_sure_you_have

    override val imageResource: Int get() = R.drawable.sb_camera_outdoor_sce2r0_29

    override val estimatedTimeResource: Int get() = R.string.estimated_time_20_mins

    override val optionList: ArrayList<String> get() {
        // Builds a new list of localized strings on every read; while the fragment has no context,
        // the list is empty.
        val string = context?.let {
            arrayListOf(
                it.getString(R.string.outdoor_camera),
                it.getString(R.string.power_adapter_included),
                it.getString(R.string.your_wifi_network_password)
            )
        }
        return string ?: arrayListOf()
    }
}

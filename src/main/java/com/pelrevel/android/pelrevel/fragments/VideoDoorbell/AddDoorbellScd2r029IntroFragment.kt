/*
 * Configures the intro step with this model's image, title, thirty-minute estimate and an option
 * list read from a string array, with the list sized to wrap its content.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.phone.R

class AddDoorbellScd2r029IntroFragment : AddDoorbellIntroFragment() {

    override fun loadOptions(): ArrayList<String> {
        return ArrayList<String>().apply {
            addAll(resources.getStringArray(R.array.doorbell_scd2r029_Intro))
        }
    }

    override val estimatedTimeResource: Int
        get() = R.string.estimated_time_30_mins

    override val imageResource: Int
        get() = R.drawable.sb_camera_doorbell_scd2r0_29

    override val titleResource: Int
        get() = R.string.doorbell_camera_scd2r0_29

    override val listHeight: Int
        get() = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
}

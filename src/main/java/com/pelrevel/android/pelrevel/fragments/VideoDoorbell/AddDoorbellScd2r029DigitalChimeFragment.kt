/*
 * Points the digital chime step of AddDoorbellDigitalChimeFragment at the power kit image.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.phone.R

class AddDoorbellScd2r029DigitalChimeFragment : AddDoorbellDigitalChimeFragment() {

    override val imageResourceId: Int
        get() = R.drawable.doorbell_power_kit_v2
}

/*
 * Naming step for the SCE2-R0-29 camera, changing only the hint resource.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.phone.R

class AddCameraSce2r029NameFragment : AddCameraNameFragment() {
    override val hintResource: Int get() =
        R.string.backyard_camera
}

package com.pelrevel.android.pelrevel.fragments.SystemSetupCamera

import com.pelrevel.android.pelrevel.fragments.BaseFragment

open class SystemSetupCameraFragment : BaseFragment() {

    enum class CameraType(val value: Int) {
        INDOOR(0),
        OUTDOOR(1),
        OUTDOOR_835(2)
    }

    val cameraType: CameraType
        get() = when (arguments?.getInt("cameraType", 0) ?: 0) {
            1 -> CameraType.OUTDOOR
            2 -> CameraType.OUTDOOR_835
            else -> CameraType.INDOOR
        }

    companion object
}

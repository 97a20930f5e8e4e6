/*
 * Maps the motion-windows reply. The CameraMotionWindowsResponse object holds a camera id and that
 * camera's Window array, and response stays null until it is set.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.Window

class GetCameraMotionWindowsResponse {
    @SerializedName("CameraMotionWindowsResponse")
    var response: CameraMotionWindowsResponse? = null

    inner class CameraMotionWindowsResponse {
        @SerializedName("cameraId")
        var cameraId: Long = 0

        @SerializedName("windows")
        var windows: Array<Window> = arrayOf()
    }
}

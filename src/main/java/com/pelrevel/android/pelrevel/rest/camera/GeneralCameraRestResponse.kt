/*
 * Holds the shared envelope of camera REST replies, a return code and message under the key
 * CameraRestResponse, along with the numeric codes the server can send.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName

class GeneralCameraRestResponse {
    @SerializedName("CameraRestResponse")
    var cameraRestResponse: CameraRestResponse? = null
        get() {
            if (field == null) {
                field = CameraRestResponse()
            }
            return field
        }

    val isOkay: Boolean
        get() = cameraRestResponse != null && cameraRestResponse!!.returnCode == OK

    class CameraRestResponse {
        @SerializedName("returnCode")
        val returnCode: Int = 0

        @SerializedName("message")
        val message: String? = null
    }

    companion object {
        const val OK: Int = 800
        const val WRONG_SCHEMA_VERSION: Int = 811
        const val VALIDATION_ERROR: Int = 812
        const val CAMERA_NOT_FOUND: Int = 813
        const val CAMERA_ID_MISMATCH: Int = 815
        const val EMPTY_MEDIA_LIST: Int = 818
        const val CAMERA_NOT_CONNECTED: Int = 821
    }
}

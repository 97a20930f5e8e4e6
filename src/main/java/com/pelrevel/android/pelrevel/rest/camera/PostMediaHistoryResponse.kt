/*
 * Gson model for a media history reply: an outer object whose single MediaHistoryResponse key
 * wraps a return code, a paging total and offset, and a list of MediaHistory entries.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName

class PostMediaHistoryResponse {
    @SerializedName("MediaHistoryResponse")
    var response = MediaHistoryResponse()

    class MediaHistoryResponse {
        @SerializedName("returnCode")
        var returnCode: Int = 0
        @SerializedName("total")
        var total: Int = 0
        @SerializedName("offset")
        var offset: Int = 0
        @SerializedName("mediaHistoryList")
        var mediaHistoryList: MutableList<MediaHistory> = mutableListOf()
    }

    class MediaHistory {
        var time: String? = null
        var utc: Long = 0
        var id: Long = 0
        var cameraId: Long = 0
        var resolution: Int = 0
        var type: Int = 0
        var name: String? = null
    }

    companion object {
        const val RETURN_CODE_SUCCESS = 800
        const val RETURN_CODE_WRONG_SCHEMA = 811
        const val RETURN_CODE_JSON_BODY_ERROR = 812
        const val RETURN_CODE_CAMERA_NOT_FOUND = 813
        const val RETURN_CODE_CAMERA_ID_MISMATCH = 815
    }
}

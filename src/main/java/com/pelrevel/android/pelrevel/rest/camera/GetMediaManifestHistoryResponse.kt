/*
 * Holds the Gson-mapped reply to a manifest history request: the paging counters, the base strings
 * and extensions for manifests, media, thumbnails and GIFs, and the list of ManifestHistory
 * entries.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.ManifestHistory

class GetMediaManifestHistoryResponse {

    @SerializedName("ManifestHistoryResponse")
    var response : ManifestHistoryResponse? = null
        get() {
            // Gson writes the backing field directly, so a reply without this key leaves it null.
            // This getter then stores and returns an empty ManifestHistoryResponse, so reads never
            // yield null despite the nullable type.
            if (field == null) {
                field = ManifestHistoryResponse()
            }
            return field
        }

    class ManifestHistoryResponse {

        @SerializedName("returnCode")
        var returnCode = 0

        @SerializedName("offset")
        var offset = 0

        @SerializedName("total")
        var total = 0

        @SerializedName("manifestBase")
        var manifestBase: String? = null

        @SerializedName("mediaBase")
        var mediaBase: String? = null

        @SerializedName("bucket")
        var bucket: String? = null

        @SerializedName("thumbBase")
        var thumbBase: String? = null

        @SerializedName("thumbExt")
        var thumbExt: String? = null

        @SerializedName("gifBase")
        var gifBase: String? = null

        @SerializedName("gifExt")
        var gifExt: String? = null

        @SerializedName("manifestHistory")
        var mediaHistoryList: List<ManifestHistory>? = null
            get() {
                // In the same way, an absent list becomes an empty ArrayList that is kept, so
                // later reads return that same instance.
                if (field == null) {
                    field = ArrayList(0)
                }
                return field
            }
    }
}

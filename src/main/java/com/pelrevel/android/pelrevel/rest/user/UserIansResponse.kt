/*
 * Maps a response whose "locationList" object holds a "list" of Long ids.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.google.gson.annotations.SerializedName

class UserIansResponse {

    @SerializedName("locationList")
    var userIanList : UserIanList? = null

    class UserIanList {
        /**
         * Stays null when the JSON has no "list" key.
         */
        @SerializedName("list")
        var list : kotlin.collections.List<Long>? = null
    }
}

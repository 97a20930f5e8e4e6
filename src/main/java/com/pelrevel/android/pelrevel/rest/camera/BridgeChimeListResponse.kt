/*
 * Holds the bridge chimes that Gson reads from the "bridgeChimeList" JSON key; the list starts
 * empty.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.BridgeChime

class BridgeChimeListResponse {
    @SerializedName("bridgeChimeList")
    val bridgeChimes: List<BridgeChime> = emptyList()
}

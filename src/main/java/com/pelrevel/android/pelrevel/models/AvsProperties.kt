/*
 * Gson payload of optional audio settings. Each instance gets a fresh random UUID as requestId
 * unless one is passed in, and Gson by default leaves out the settings that are null.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class AvsProperties(
    @SerializedName("requestId") private val requestId: String = UUID.randomUUID().toString()
) {
    @SerializedName("actionButton")
    var actionButton: String? = null

    @SerializedName("micMute")
    var micMute: Boolean? = null

    @SerializedName("micVolume")
    var micVolume: Int? = null

    @SerializedName("speakerMute")
    var speakerMute: Boolean? = null

    @SerializedName("speakerVolume")
    var speakerVolume: Int? = null

    @SerializedName("speechTone")
    var speechTone: Boolean? = null

    @SerializedName("wakewordTone")
    var wakewordTone: Boolean? = null
}

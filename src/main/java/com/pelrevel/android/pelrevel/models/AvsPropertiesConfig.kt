/*
 * Wraps AvsProperties under the avsProperties key for Gson serialization.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName

data class AvsPropertiesConfig(
    @SerializedName("avsProperties") private val avsProperties: AvsProperties
)

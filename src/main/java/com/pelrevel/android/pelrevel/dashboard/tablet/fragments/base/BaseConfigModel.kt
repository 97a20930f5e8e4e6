/*
 * Gson payload that wraps a Base under the JSON key "baseConfig" for base update requests.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.Base

data class BaseConfigModel(
    @SerializedName("baseConfig")
    val baseConfig: Base
)

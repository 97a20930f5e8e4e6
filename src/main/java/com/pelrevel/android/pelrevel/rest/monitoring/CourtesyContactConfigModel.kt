/*
 * Wraps one courtesy contact config under the JSON key courtesyContactConfig.
 */
package com.pelrevel.android.pelrevel.rest.monitoring

import com.google.gson.annotations.SerializedName

data class CourtesyContactConfigModel(
    @SerializedName("courtesyContactConfig")
    var courtesyContactConfig: CourtesyContactConfig
)

/*
 * Wraps an optional single courtesy contact under the capitalized JSON key CourtesyContact.
 */
package com.pelrevel.android.pelrevel.rest.monitoring

import com.google.gson.annotations.SerializedName

data class CourtesyContactModel(
    @SerializedName("CourtesyContact")
    var courtesyContact: CourtesyContactConfig.CourtesyContact? = null
)

/*
 * Pairs a password with a list of MFA options and an enabled flag under matching JSON names. When
 * the adapter reads it, absent mfaProperties and mfaEnabled become an empty list and true.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SetMFAOptionsParam constructor(


    @Json(name = "password")
    val password: String,

    @Json(name = "mfaProperties")
    val mfaProperties: List<MFAOption> = emptyList(),

    @Json(name = "mfaEnabled")
    val mfaEnabled: Boolean = true
)

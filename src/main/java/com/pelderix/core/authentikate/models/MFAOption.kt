/*
 * Holds an MFA option as an id/value pair; verificationMethod maps the id to EMAIL, SMS or VOICE
 * by comparing it with each constant's factorId.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MFAOption(
    @Json(name = "id") val id: String?,
    @Json(name = "value") val value: String?
) {

    val verificationMethod: VerificationMethod?
        get() = when {
            // Null or blank ids, and ids that match none of the three factorIds, give null, so
            // callers must handle an option they don't recognise.
            id.isNullOrBlank() -> null
            id == VerificationMethod.EMAIL.factorId -> VerificationMethod.EMAIL
            id == VerificationMethod.SMS.factorId -> VerificationMethod.SMS
            id == VerificationMethod.VOICE.factorId -> VerificationMethod.VOICE
            else -> null
        }
}

/*
 * Holds a user account record that Moshi builds from JSON, with its two dates read through the
 * EpochLong qualifier. The status string is checked against UsersStatus constant names. The three
 * MFA flags are combined into a single decision on whether to show MFA setup. The lock expiration
 * time is turned into a rounded count of remaining minutes for display.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.pelderix.core.authentikate.adapters.EpochLong
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

@Keep
@JsonClass(generateAdapter = true)
data class UserDetails(
    @Json(name = "username") val username: String?,
    @Json(name = "status") val status: String?,
    @EpochLong @Json(name = "createdDate") val createdDate: Date?,
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "securityQuestions") val securityQuestions: List<SecurityQuestion>? = listOf(),
    @Json(name = "endorsements") val endorsements: List<String>?,
    @Json(name = "accessToken") val accessToken: String?,
    @Json(name = "mfaProperties") val mfaOptions: List<MFAOption>?,
    @Json(name = "shouldPromptMfaSetup") val shouldPromptMfaSetup: Boolean?,
    @Json(name = "shouldForceMfaSetup") val shouldForceMfaSetup: Boolean?,
    @Json(name = "mfaEnabled") val mfaEnabled: Boolean?,
    @Json(name = "device") val device: Device?,
    @EpochLong @Json(name = "lock-expiration-time") val lockExpiration: Date? = null,
    @Json(name = "emailAddress") val emailAddress: String = "",
    @Json(name = "phoneNumber") val phoneNumber: String = ""
) {
    /**
     * A null prompt or force flag counts as false, but mfaEnabled must be explicitly false, so a
     * null mfaEnabled never shows setup.
     */
    val shouldShowMfaSetup: Boolean
        get() = (shouldPromptMfaSetup == true || shouldForceMfaSetup == true) && mfaEnabled == false

    /**
     * Status must equal the constant name exactly, so a null or differently cased status gives
     * false.
     */
    fun isUserActive() = status == UsersStatus.ACTIVE.name

    fun isUserAdminLocked() = status == UsersStatus.ADMIN_LOCKED.name

    internal fun isUserInactive() = status == UsersStatus.INACTIVE.name

    fun isUserLocked() = status == UsersStatus.LOCKED.name

    /**
     * Remaining minutes are rounded, so an expiration 150,000 ms ahead gives 2.5, which becomes 3
     * and reads "3 minutes". A null lockExpiration gives null.
     */
    internal val lockExpirationInMinutes: String?
        get() = lockExpiration?.let {
            ((it.time - System.currentTimeMillis()).toDouble() / TimeUnit.MINUTES.toMillis(1)).roundToLong()
        }?.let {
            // Zero or negative remainders, meaning expired locks, also read as one minute.
            if (it <= 1) "1 minute." else "$it minutes"
        }

    @Keep
    @JsonClass(generateAdapter = true)
    data class SecurityQuestion(
        @Json(name = "factorId") val id: String,
        @Json(name = "question") val question: String
    )

    @Keep
    @JsonClass(generateAdapter = true)
    data class Device(
        @Json(name = "friendlyName") val name: String?,
        @Json(name = "referenceId") val referenceId: String?
    )
}

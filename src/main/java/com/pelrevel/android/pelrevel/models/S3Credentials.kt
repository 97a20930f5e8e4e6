/*
 * Holds temporary storage credentials and key prefixes. isExpired treats them as unusable when a
 * token or key is null or blank, or when more than ten minutes have passed since timestamp.
 */
package com.pelrevel.android.pelrevel.models

import androidx.annotation.VisibleForTesting

data class S3Credentials(
    val sessionToken: String? = null,
    val secretAccessKey: String? = null,
    val accessKey: String? = null,
    val bucket: String? = null,
    val manifestPrefix: String? = null,
    val mediaPrefix: String? = null,
    val thumbPrefix: String? = null,
    val durationPrefix: String? = null
) {
    /**
     * Not a constructor property, so the data-class equals ignores it, and copy() starts a new
     * ten-minute window.
     */
    @VisibleForTesting
    @Transient var timestamp: Long = System.currentTimeMillis()

    /**
     * 10 * 60 * 1000 is 600000 ms, and at exactly 600000 ms elapsed the credentials are not yet
     * expired.
     */
    fun isExpired(): Boolean =
        sessionToken.isNullOrBlank() ||
        secretAccessKey.isNullOrBlank() ||
        accessKey.isNullOrBlank() ||
        System.currentTimeMillis() - timestamp > 10 * 60 * 1000 // 10 minutes
}

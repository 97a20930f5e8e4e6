/*
 * Classifies a profile-photo error message by substring and reports whether it is recoverable;
 * both properties are recomputed on every access.
 */
package com.pelrevel.android.pelrevel.helpers

class ProfilePhotoErrorParser(private val errorMessage: String) {

    val isRecoverable
        get() = when (potentialError) {
            Error.FAILED_LOW_SCORE -> true
            Error.FAILED_CREATION -> true
            Error.FAILED_CRITERIA -> true
            else -> false
        }

    val potentialError: Error
        get() = when {
            // Checks run in this order and are case-sensitive: a message containing both "does not
            // meet criteria" and "insufficient" is FAILED_CRITERIA.
            errorMessage.contains("does not meet criteria") -> Error.FAILED_CRITERIA

            errorMessage.contains("createVaVector error occurred") -> Error.FAILED_CREATION

            errorMessage.contains("insufficient") -> Error.FAILED_LOW_SCORE

            else -> Error.FAILED_UNKNOWN
        }

    enum class Error {
        FAILED_CRITERIA,
        FAILED_CREATION,
        FAILED_LOW_SCORE,
        FAILED_UNKNOWN
    }
}

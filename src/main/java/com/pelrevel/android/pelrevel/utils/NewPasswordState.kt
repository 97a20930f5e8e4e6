/*
 * Declares six named states that a new password can be reported in.
 */
package com.pelrevel.android.pelrevel.utils

enum class NewPasswordState {
    ERROR_INCLUDE_USERNAME,
    ERROR_MISSING_DIGIT_OR_SYMBOL,
    ERROR_LENGTH,
    NOT_MATCHING,
    AT_LEAST_THREE_OF_THE_FOLLOWING,
    ERROR_NOT_IN_ALLOWED_SPECIAL_CHARS
}

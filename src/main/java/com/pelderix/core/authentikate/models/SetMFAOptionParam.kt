/*
 * Pairs a password with a single MFAOption; @Keep protects it from shrinking.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep

@Keep
data class SetMFAOptionParam(
    val password: String,
    val mfaOption: MFAOption
)

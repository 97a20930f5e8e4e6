package com.pelrevel.android.pelrevel.extensions

import android.content.Context

import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

import kotlin.math.min

/**
 * Maps the [VerificationMethod] to a user-friendly localized string.
 */
fun MFAOption.getMethodLabel(context: Context): String{
    // Any other verification method falls back to the unknown label.
    return when(verificationMethod){
        VerificationMethod.EMAIL -> context.getString(R.string.email)
        VerificationMethod.SMS -> context.getString(R.string.sms)
        VerificationMethod.VOICE -> context.getString(R.string.voice)
        else -> context.getString(R.string.unknown)
    }
}

/**
 * Masks the [value] of the [MFAOption].
 * - Email: Uses [StringUtils.maskEmail].
 * - SMS/Voice: Shows only the last 4 digits.
 * - Otherwise: Keeps only the first character.
 */
fun MFAOption.maskValue(): String?{
    // A null value yields null rather than a masked placeholder.
    val fullValue = value ?: return null
    // Other methods keep the first character plus one bullet, whatever the length: "abc" becomes
    // "a•".
    return when (verificationMethod) {
        VerificationMethod.EMAIL -> StringUtils.maskEmail(fullValue)
        VerificationMethod.SMS, VerificationMethod.VOICE -> {
            val numberDigitsVisible = 4
            // Formatting characters are removed before the last digits are picked.
            val digitOnly = fullValue.filter { it.isDigit() }
            // Clamped so that fewer than 4 digits shows all of them; "+1 555 123 4567" ends in
            // "4567".
            val start = digitOnly.length - min(numberDigitsVisible, digitOnly.length)
            val visibleDigits = digitOnly.substring(start)
            "(•••) •••-$visibleDigits"
        }
        else -> fullValue.replaceRange(min(1, fullValue.length), fullValue.length, "•")
    }
}

/*
 * String helpers for name and email validation, highlighting text with spans, reading a
 * colon-separated field and trimming whitespace. Name validation runs a blank check before the
 * character regex and can warn through a toast. Both highlight functions build a
 * SpannableStringBuilder over the original text and resolve colors through the application
 * instance, so that instance must exist before they run.
 */
@file:JvmName("StringExtensions")

package com.pelrevel.android.pelrevel.extensions

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.phone.R

import java.util.regex.Pattern

/**
 * Validate name. Spaces are allowed in the name. Special characters allowed are limited to
 * ( ) ' # - _ + .
 *
 * @return false and show toast when the name is not valid.
 */
fun String.isNameValid(): Boolean {
    return this.isNameValidShowingToast(showToast = true)
}

/**
 * Blank is tested first because the regex's * would accept an empty string, so whitespace-only
 * names get the unique-name warning. Example: "My Plan (2)" passes, and "a/b" fails with the
 * invalid-name warning.
 */
fun String.isNameValidShowingToast(showToast: Boolean): Boolean {
    when {
        this.isBlank() -> {
            if (showToast) {
                ToastHelper.showWarningResource(R.string.please_choose_a_unique_name)
            }
            return false
        }

        !TextUtils.matchesRegex("^[A-Za-z0-9()' #_.+-]*$", this) -> {
            if (showToast) {
                ToastHelper.showWarningResource(R.string.invalid_name)
            }
            return false
        }
    }

    return true
}

/**
 * The pattern is used as a raw regex, not quoted. Each match is made bold, and it also gets a
 * foreground color only when colorId is non-null.
 */
fun String.highlightPattern(pattern: String, @ColorRes colorId: Int?): SpannableStringBuilder {
    val matcher = Pattern.compile(pattern).matcher(this)
    val spannable = SpannableStringBuilder(this)

    while (matcher.find()) {
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            matcher.start(),
            matcher.end(),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        colorId?.let {
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(PelreVelApplication.instance.applicationContext, colorId)
                ),
                matcher.start(),
                matcher.end(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }
    return spannable
}

fun String.highlightKeywords(keywords: Array<String>): SpannableStringBuilder {
    val spannedText = SpannableStringBuilder(this)

    keywords.forEach { item ->
        val pattern = Pattern.compile(Pattern.quote(item))
        val matcher = pattern.matcher(this)

        while (matcher.find()) {
            spannedText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        PelreVelApplication.instance.applicationContext,
                        R.color.sb_delete_color
                    )
                ),
                matcher.start(),
                matcher.end(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }
    return spannedText
}

// Splits a string on colon character (:), then returns the 2th index with exception handling
fun String.parseColonField(): String {
    // For "a:b:c:d" this returns "c". With fewer than two colons it logs and returns an empty
    // string instead of throwing.
    return try {
        // Regex.split keeps trailing empty parts, so "a:b:" yields "" at index 2 without logging.
        val splitValue = Regex(":").split(this).toTypedArray()
        splitValue[2]
    } catch (e: Exception) {
        Logging.e(e.toString())
        ""
    }
}

/**
 * Blank input, including "  " and null, becomes "". Any other string is returned unchanged, not
 * trimmed.
 */
fun String?.emptyIfBlank() :String {
    if (this.isNullOrBlank()) {
        return ""
    }
    return this
}

fun String.isValidEmail(): Boolean {
    val emailRegexPattern =
        "^[_a-zA-Z0-9-+]+(\\.[_a-zA-Z0-9-+]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*(\\.[a-zA-Z]{2,})$"

    val emailRegex = Regex(emailRegexPattern)
    return emailRegex.matches(this)
}

/**
 * Trims characters at or below ' ' from both ends. The start index advances first, and the end
 * moves back only after a non-whitespace start is found. Example: "  ab " ends with start 2 and
 * end 3, giving "ab". Empty or all-whitespace input leaves start past end and yields "".
 */
fun String.trimWhitespace(): String {
    var start = 0
    var end = this.length - 1
    var startNonSpace = false

    while (start <= end) {
        val currentChar = if (!startNonSpace) this[start] else this[end]
        val isWhitespace = currentChar <= ' ' // Space and control characters

        if (!startNonSpace) {
            if (!isWhitespace) {
                startNonSpace = true
            } else {
                start++
            }
        } else {
            if (!isWhitespace) {
                break
            } else {
                end--
            }
        }
    }

    return this.subSequence(start, end + 1).toString()
}

package com.pelderix.core.authentikate.ext

import android.net.Uri
import android.util.Patterns
import java.text.Normalizer

/**
 * The username goes into request paths that are marked as already encoded, so it is trimmed and
 * URL-encoded here. The other names below are the same step under the names its callers use.
 */
internal fun String.normalizeUsername(): String = Uri.encode(trim())

internal fun String.formatUsername(): String = normalizeUsername()

internal fun String.cleanString(): String = normalizeUsername()

internal fun String.sanitize(): String = normalizeUsername()

internal fun String.normalized(): String = normalizeUsername()

/** A missing username is sent as an empty string. */
internal fun stringOrEmpty(value: String?): String = value ?: ""

/** Unicode NFC form, so the same device name always hashes alike. */
internal fun String.normalize(): String = Normalizer.normalize(this, Normalizer.Form.NFC)

internal fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** The reverse of the Uri.decode that DecodeFromJsonStringAdapter applies when reading. */
internal fun encodeString(value: String): String = Uri.encode(value)

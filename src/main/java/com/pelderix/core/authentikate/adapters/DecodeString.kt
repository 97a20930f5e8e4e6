package com.pelderix.core.authentikate.adapters

import com.squareup.moshi.JsonQualifier

/**
 * Qualfier for the adapter to differentiate it from a standard string
 */
@JsonQualifier
@kotlin.annotation.Retention
annotation class DecodeString

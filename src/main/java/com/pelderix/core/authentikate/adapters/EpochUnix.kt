package com.pelderix.core.authentikate.adapters

import com.squareup.moshi.JsonQualifier

/**
 * Qualifies the adapter & identify related fields eligible for conversion
 */
@JsonQualifier
@kotlin.annotation.Retention
annotation class EpochUnix

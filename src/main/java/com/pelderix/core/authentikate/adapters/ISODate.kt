package com.pelderix.core.authentikate.adapters

import com.squareup.moshi.JsonQualifier

/**
 * Qualfier for the adapter to adapt ISO date values
 */
@JsonQualifier
@kotlin.annotation.Retention
annotation class ISODate

package com.pelderix.core.authentikate.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date

/*
**
Moshi adapter for JSON values expressing dates as ISO 8601 strings
 */
class MoshiISODateAdapter {

    private val isoAdapter = Rfc3339DateJsonAdapter()

    @FromJson
    @ISODate
    fun fromJson(value: String?): Date? {
        return value?.let { isoAdapter.fromJsonValue(it) }
    }

    @ToJson
    fun toJson(@ISODate date: Date?): String? {
        return date?.let { isoAdapter.toJsonValue(it) as String }
    }

}

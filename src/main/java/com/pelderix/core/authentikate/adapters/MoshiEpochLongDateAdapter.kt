package com.pelderix.core.authentikate.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Date

/*
**
Moshi adapter for JSON values expressing dates as epoch milliseconds expressed as Longs
 */
class MoshiEpochLongDateAdapter {

    @FromJson
    @EpochLong
    fun fromJson(timestamp: Long?): Date? {
        // A JSON null becomes a null Date. A number is already in milliseconds, so 0 is the epoch.
        return timestamp?.let {
            Date(it)
        }
    }

    @ToJson
    fun toJson(@EpochLong date: Date?): Long? {
        return date?.time
    }

}

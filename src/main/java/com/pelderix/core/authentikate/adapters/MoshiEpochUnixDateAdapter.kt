package com.pelderix.core.authentikate.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Date

/*
**
Moshi adapter for JSON values expressing dates as UNIX epoch seconds expressed as Longs
 */
class MoshiEpochUnixDateAdapter {

    @FromJson
    @EpochUnix
    fun fromJson(timestamp: Long?): Date? {
        return timestamp?.let {
            Date(1000 * it)
        }
    }

    @ToJson
    fun toJson(@EpochUnix date: Date?): Long? {
        // Reading multiplies by 1000. Writing uses integer division, which drops sub-second parts,
        // so 1_999 ms writes 1.
        return date?.let{ it.time / 1000 }
    }

}

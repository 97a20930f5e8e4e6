package com.pelderix.core.authentikate.adapters

import android.net.Uri
import com.pelderix.core.authentikate.ext.encodeString
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/*
**
Moshi adapter for decoding the string wherever the qualifier is used
 */
class DecodeFromJsonStringAdapter {
    @FromJson
    @DecodeString
    fun fromJson(value: String): String {
        // Uri.decode turns %XX escapes back into UTF-8 characters, and malformed escapes become
        // replacement characters.
        return Uri.decode(value)
    }

    @ToJson
    fun toJson(@DecodeString value: String): String {
        return encodeString(value)
    }

}

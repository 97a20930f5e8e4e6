/*
 * Turns lowercase expiration keys into constants. Any key not in the map, including a differently
 * cased one such as "Tiny", resolves to UNKNOWN.
 */
package com.pelrevel.android.pelrevel.models

import kotlin.jvm.JvmStatic

enum class CameraMediaExpiration {
    TINY,
    NORMAL,
    EXTENDED,
    UNKNOWN;

    companion object {
        val map = mapOf(
            "tiny" to TINY,
            "normal" to NORMAL,
            "extended" to EXTENDED
        )

        @JvmStatic
        fun resolve(key: String) = map[key] ?: UNKNOWN
    }
}

/*
 * Maps hardware test modes to and from the camelCase strings used in JSON. Jackson writes each
 * value through toString. Incoming text goes through resolveType, which reads a read-only map
 * built once in the companion init.
 */
package com.pelrevel.android.pelrevel.model.domain

import com.fasterxml.jackson.annotation.JsonValue

import java.util.Collections
import java.util.HashMap

enum class HppTestModeType {
    SIREN,
    COMM,
    NONE,
    ZONE_FINDER,
    SIREN_PAUSE,
    UNKNOWN;

    /**
     * Marked as the Jackson value, so serialized JSON uses these strings, e.g. ZONE_FINDER becomes
     * zoneFinder and UNKNOWN becomes unknown.
     */
    @JsonValue
    override fun toString(): String {
        return when (this) {
            SIREN -> SIREN_TEXT_VALUE
            COMM -> COMM_TEXT_VALUE
            NONE -> NONE_TEXT_VALUE
            ZONE_FINDER -> ZONE_FINDER_TEXT_VALUE
            SIREN_PAUSE -> SIREN_PAUSE_TEXT_VALUE
            else -> UNKNOWN_TEXT_VALUE
        }
    }

    companion object {
        private val value: Map<String, HppTestModeType>

        /**
         * Null and UNKNOWN are invalid; the other five modes, NONE included, count as valid.
         */
        @JvmStatic
        fun isValidTestModeType(type: HppTestModeType?): Boolean {
            return type != null && type != UNKNOWN
        }

        private const val SIREN_TEXT_VALUE = "sirenTest"
        private const val COMM_TEXT_VALUE = "commTest"
        private const val NONE_TEXT_VALUE = "none"
        private const val ZONE_FINDER_TEXT_VALUE = "zoneFinder"
        private const val SIREN_PAUSE_TEXT_VALUE = "sirenPause"
        private const val UNKNOWN_TEXT_VALUE = "unknown"

        /**
         * The match is exact and case-sensitive: sirenTest gives SIREN, but SirenTest, unknown or
         * an empty string give UNKNOWN, because the map holds only the five named modes.
         */
        fun resolveType(type: String): HppTestModeType? {
            return if (value.containsKey(type)) value[type] else UNKNOWN
        }

        private fun initializeValueMapping(): Map<String, HppTestModeType> {
            val mapping: MutableMap<String, HppTestModeType> = HashMap(5)
            mapping[SIREN_TEXT_VALUE] = SIREN
            mapping[COMM_TEXT_VALUE] = COMM
            mapping[NONE_TEXT_VALUE] = NONE
            mapping[ZONE_FINDER_TEXT_VALUE] = ZONE_FINDER
            mapping[SIREN_PAUSE_TEXT_VALUE] = SIREN_PAUSE
            return mapping
        }

        init {
            value = Collections.unmodifiableMap(initializeValueMapping())
        }
    }
}

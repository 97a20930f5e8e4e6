/*
 * Converts panic request types between the enum and lowercase strings. toString supplies the JSON
 * value. resolveType lowercases its input before looking it up in a read-only map built once in
 * the companion init.
 */
package com.pelrevel.android.pelrevel.model.domain

import com.fasterxml.jackson.annotation.JsonValue
import com.pelrevel.android.pelrevel.utils.StringUtils

import java.util.Collections
import java.util.HashMap
import java.util.Locale

enum class PanicRequestType {
    BURGLARY,
    FIRE,
    MEDICAL,
    UNKNOWN;

    /**
     * Used by Jackson for serialization, so BURGLARY is written as burglary.
     */
    @JsonValue
    override fun toString(): String {
        return when (this) {
            BURGLARY -> BURGLARY_TEXT_VALUE
            FIRE -> FIRE_TEXT_VALUE
            MEDICAL -> MEDICAL_TEXT_VALUE
            else -> UNKNOWN_TEXT_VALUE
        }
    }

    companion object {
        private val typeValue: Map<String, PanicRequestType>

        /**
         * Only UNKNOWN is invalid; the parameter is non-null, so null cannot be passed from
         * Kotlin.
         */
        @JvmStatic
        fun isValidRequestType(requestType: PanicRequestType): Boolean {
            return requestType != UNKNOWN
        }

        private const val BURGLARY_TEXT_VALUE = "burglary"
        private const val FIRE_TEXT_VALUE = "fire"
        private const val MEDICAL_TEXT_VALUE = "medical"
        private const val UNKNOWN_TEXT_VALUE = "unknown"

        /**
         * Input that StringUtils.isNullOrEmpty flags returns UNKNOWN early. Otherwise, Locale.ROOT
         * lowercasing makes the match case-insensitive whatever the device locale, so FIRE and
         * Fire both give FIRE. Anything unmapped, such as police, gives UNKNOWN.
         */
        fun resolveType(type: String): PanicRequestType? {
            return if (StringUtils.isNullOrEmpty(type)) UNKNOWN else if (typeValue.containsKey(type.lowercase(Locale.ROOT))) typeValue[type.lowercase(
                Locale.ROOT
            )] else UNKNOWN
        }

        private fun initializeValueMapping(): Map<String, PanicRequestType> {
            val mapping: MutableMap<String, PanicRequestType> = HashMap(4)
            mapping[BURGLARY_TEXT_VALUE] = BURGLARY
            mapping[FIRE_TEXT_VALUE] = FIRE
            mapping[MEDICAL_TEXT_VALUE] = MEDICAL
            // Unlike HppTestModeType, unknown is mapped here, so the text unknown resolves through
            // the map itself.
            mapping[UNKNOWN_TEXT_VALUE] = UNKNOWN
            return mapping
        }

        init {
            typeValue = Collections.unmodifiableMap(initializeValueMapping())
        }
    }
}

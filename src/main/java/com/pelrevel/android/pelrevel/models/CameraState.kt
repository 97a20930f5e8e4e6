/*
 * Lists the states a camera can report and maps each to and from an upper-case text. toString and
 * the lookup map built once in the companion use the same constants, so resolveState(s.toString())
 * returns s for every state. resolveState upper-cases its input, looks it up and falls back to
 * UNKNOWN.
 */
package com.pelrevel.android.pelrevel.models

import com.pelrevel.android.pelrevel.utils.StringUtils
import java.util.Collections
import java.util.HashMap

enum class CameraState {
    UNKNOWN,
    INITIALIZING,
    DISCONNECTED,
    AUTHENTICATING,
    IDLE,
    TAKING_VIDEO,
    TAKING_SNAPSHOTS,
    PREPARING_LIVE_VIDEO,
    TAKING_LIVE_VIDEO,
    UPGRADING_FIRMWARE,
    PRIVACY,
    SHIPPING;

    /**
     * Each text equals the entry's own name.
     */
    override fun toString(): String {
        return when (this) {
            UNKNOWN -> UNKNOWN_TEXT_VALUE
            INITIALIZING -> INITIALIZING_TEXT_VALUE
            DISCONNECTED -> DISCONNECTED_TEXT_VALUE
            AUTHENTICATING -> AUTHENTICATING_TEXT_VALUE
            IDLE -> IDLE_TEXT_VALUE
            TAKING_VIDEO -> TAKING_VIDEO_TEXT_VALUE
            TAKING_SNAPSHOTS -> TAKING_SNAPSHOTS_TEXT_VALUE
            PREPARING_LIVE_VIDEO -> PREPARING_LIVE_VIDEO_TEXT_VALUE
            PRIVACY -> PRIVACY_TEXT_VALUE
            TAKING_LIVE_VIDEO -> TAKING_LIVE_VIDEO_TEXT_VALUE
            UPGRADING_FIRMWARE -> UPGRADING_FIRMWARE_TEXT_VALUE
            SHIPPING -> SHIPPING_TEXT_VALUE
            else -> UNKNOWN_TEXT_VALUE
        }
    }

    companion object {
        private const val UNKNOWN_TEXT_VALUE = "UNKNOWN"
        private const val INITIALIZING_TEXT_VALUE = "INITIALIZING"
        private const val DISCONNECTED_TEXT_VALUE = "DISCONNECTED"
        private const val AUTHENTICATING_TEXT_VALUE = "AUTHENTICATING"
        private const val IDLE_TEXT_VALUE = "IDLE"
        private const val TAKING_VIDEO_TEXT_VALUE = "TAKING_VIDEO"
        private const val TAKING_SNAPSHOTS_TEXT_VALUE = "TAKING_SNAPSHOTS"
        private const val PREPARING_LIVE_VIDEO_TEXT_VALUE = "PREPARING_LIVE_VIDEO"
        private const val TAKING_LIVE_VIDEO_TEXT_VALUE = "TAKING_LIVE_VIDEO"
        private const val UPGRADING_FIRMWARE_TEXT_VALUE = "UPGRADING_FIRMWARE"
        private const val PRIVACY_TEXT_VALUE = "PRIVACY"
        private const val SHIPPING_TEXT_VALUE = "SHIPPING"
        /**
         * Built once when the companion initialises and wrapped read-only, so lookups cannot
         * change it.
         */
        private val cameraState = Collections.unmodifiableMap(initializeStateMapping())

        // Empty or unrecognised state texts resolve to UNKNOWN
        @JvmStatic
        fun resolveState(cameraState: String?): CameraState? {
            return if (StringUtils.isNotEmpty(cameraState)) {
                // uppercase is locale-independent, so "idle" and "Idle" both resolve to IDLE;
                // surrounding spaces are not trimmed, so " idle" gives UNKNOWN.
                val state = cameraState?.uppercase()
                // containsKey guards the get, so this branch never yields null even though the
                // return type allows it.
                if (state != null && Companion.cameraState.containsKey(state)) Companion.cameraState[state] else UNKNOWN
            } else {
                UNKNOWN
            }
        }

        private fun initializeStateMapping(): Map<String, CameraState> {
            // Capacity 13 rounds up to a 16-slot table whose 0.75 load threshold is 12, so the 12
            // entries fit without a resize.
            val stateMap: MutableMap<String, CameraState> = HashMap(13)
            stateMap[UNKNOWN_TEXT_VALUE] = UNKNOWN
            stateMap[INITIALIZING_TEXT_VALUE] = INITIALIZING
            stateMap[DISCONNECTED_TEXT_VALUE] = DISCONNECTED
            stateMap[AUTHENTICATING_TEXT_VALUE] = AUTHENTICATING
            stateMap[IDLE_TEXT_VALUE] = IDLE
            stateMap[TAKING_VIDEO_TEXT_VALUE] = TAKING_VIDEO
            stateMap[TAKING_SNAPSHOTS_TEXT_VALUE] = TAKING_SNAPSHOTS
            stateMap[PREPARING_LIVE_VIDEO_TEXT_VALUE] = PREPARING_LIVE_VIDEO
            stateMap[TAKING_LIVE_VIDEO_TEXT_VALUE] = TAKING_LIVE_VIDEO
            stateMap[UPGRADING_FIRMWARE_TEXT_VALUE] = UPGRADING_FIRMWARE
            stateMap[PRIVACY_TEXT_VALUE] = PRIVACY
            stateMap[SHIPPING_TEXT_VALUE] = SHIPPING
            return stateMap
        }
    }
}

/*
 * Translates alarm arm states between integer codes, the enum and lowercase text names. Integer
 * input goes through resolveState, which looks up a code-to-state map. Text output comes from
 * toString, which reads a second, state-to-text map. Both maps are read-only, are built once in
 * the companion's init block from private constants, and leave UNKNOWN out.
 */
package com.pelrevel.android.pelrevel.model.domain

import java.util.Collections
import java.util.HashMap

enum class ArmState {
    READY,
    NOT_READY,
    ARM_STAY,
    ARM_AWAY,
    ARMED_STAY_INSTANT,
    ARMED_AWAY_INSTANT,
    ALARMED,
    ENTRY_DELAY,
    EXIT_DELAY,
    EXIT_ERROR_ENTRY_DELAY,

    UNKNOWN;

    /**
     * UNKNOWN has no text entry, so it prints as an empty string rather than its name. Every other
     * state prints its lowercase text, e.g. ARMED_STAY_INSTANT gives armstayinst.
     */
    override fun toString(): String {
        return value[this] ?: ""
    }

    companion object {
        /**
         * Code-to-state lookup used by resolveState. It has no initializer here because it is
         * assigned in the init block.
         */
        private val state: Map<Int, ArmState>
        private val value: Map<ArmState, String>

        /**
         * Null and UNKNOWN both count as invalid. Every other entry, including NOT_READY and
         * ALARMED, counts as valid.
         */
        fun isValidState(state: ArmState?): Boolean {
            return state != null && state != UNKNOWN
        }

        /**
         * Codes 0 to 9 follow declaration order, so each code equals its state's ordinal. UNKNOWN
         * has no code.
         */
        private const val READY_VALUE = 0
        private const val NOT_READY_VALUE = 1
        private const val ARM_STAY_VALUE = 2
        private const val ARM_AWAY_VALUE = 3
        private const val ARMED_STAY_INSTANT_VALUE = 4
        private const val ARMED_AWAY_INSTANT_VALUE = 5

        private const val ALARMED_VALUE = 6
        private const val ENTRY_DELAY_VALUE = 7
        private const val EXIT_DELAY_VALUE = 8
        private const val EXIT_ERROR_ENTRY_DELAY_VALUE = 9

        private const val READY_TEXT_VALUE = "ready"
        private const val NOT_READY_TEXT_VALUE = "notready"
        private const val ARM_STAY_TEXT_VALUE = "armstay"
        private const val ARM_AWAY_TEXT_VALUE = "armaway"
        private const val ARMED_STAY_INSTANT_TEXT_VALUE = "armstayinst"
        private const val ARMED_AWAY_INSTANT_TEXT_VALUE = "armawayinst"

        private const val ALARMED_TEXT_VALUE = "alarmed"
        private const val ENTRY_DELAY_TEXT_VALUE = "entrydelay"
        private const val EXIT_DELAY_TEXT_VALUE = "exitdelay"
        private const val EXIT_ERROR_ENTRY_DELAY_TEXT_VALUE = "exiterrordelay"

        /**
         * Null or any unmapped code falls back to UNKNOWN: 7 gives ENTRY_DELAY, while 10, -1 or
         * null give UNKNOWN. A new state needs its code and its text added to both mapping
         * functions, or it resolves as UNKNOWN and prints as empty.
         */
        @JvmStatic
        fun resolveState(armState: Int?): ArmState? {
            return if (state.containsKey(armState)) state[armState] else UNKNOWN
        }

        private fun initializeStateMapping(): Map<Int, ArmState> {
            val mapping: MutableMap<Int, ArmState> = HashMap(10)
            mapping[READY_VALUE] = READY
            mapping[NOT_READY_VALUE] = NOT_READY
            mapping[ARM_STAY_VALUE] = ARM_STAY
            mapping[ARM_AWAY_VALUE] = ARM_AWAY
            mapping[ARMED_STAY_INSTANT_VALUE] = ARMED_STAY_INSTANT
            mapping[ARMED_AWAY_INSTANT_VALUE] = ARMED_AWAY_INSTANT

            mapping[ALARMED_VALUE] = ALARMED
            mapping[ENTRY_DELAY_VALUE] = ENTRY_DELAY
            mapping[EXIT_DELAY_VALUE] = EXIT_DELAY
            mapping[EXIT_ERROR_ENTRY_DELAY_VALUE] = EXIT_ERROR_ENTRY_DELAY

            return mapping
        }

        private fun initializeValueMapping(): Map<ArmState, String> {
            val mapping: MutableMap<ArmState, String> = HashMap(10)
            mapping[READY] = READY_TEXT_VALUE
            mapping[NOT_READY] = NOT_READY_TEXT_VALUE
            mapping[ARM_STAY] = ARM_STAY_TEXT_VALUE
            mapping[ARM_AWAY] = ARM_AWAY_TEXT_VALUE
            mapping[ARMED_STAY_INSTANT] = ARMED_STAY_INSTANT_TEXT_VALUE
            mapping[ARMED_AWAY_INSTANT] = ARMED_AWAY_INSTANT_TEXT_VALUE

            mapping[ALARMED] = ALARMED_TEXT_VALUE
            mapping[ENTRY_DELAY] = ENTRY_DELAY_TEXT_VALUE
            mapping[EXIT_DELAY] = EXIT_DELAY_TEXT_VALUE
            mapping[EXIT_ERROR_ENTRY_DELAY] = EXIT_ERROR_ENTRY_DELAY_TEXT_VALUE

            return mapping
        }

        /**
         * Wrapping in unmodifiableMap makes both lookups read-only. The mutable HashMaps are not
         * kept anywhere else.
         */
        init {
            state = Collections.unmodifiableMap(initializeStateMapping())
            value = Collections.unmodifiableMap(initializeValueMapping())
        }
    }
}

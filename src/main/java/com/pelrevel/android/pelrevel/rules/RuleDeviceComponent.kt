/*
 * Models a device's rule capabilities as mapped by Jackson: an events block and a conditions
 * block. Each block holds three parallel lists, where index i of options, states and values
 * describes one choice. Events and Conditions offer the same lookups, each delegating to the
 * shared companion functions, which translate between a displayed option and its state/value pair.
 */
package com.pelrevel.android.pelrevel.rules

import com.fasterxml.jackson.annotation.JsonProperty

open class RuleDeviceComponent {
    @JsonProperty("events")
    val events: Events = Events()

    @JsonProperty("conditions")
    val conditions: Conditions = Conditions()

    data class Events(
        @JsonProperty("options")
        val options: List<String> = listOf(),

        @JsonProperty("states")
        val states: List<String> = listOf(),

        @JsonProperty("values")
        val values: List<Int> = listOf()
    ) {
        // Although declared nullable, this returns an empty string when nothing matches, because
        // the companion function never returns null.
        fun getOption(state: String, value: Int): String? {
            return getOption(options, states, values, state, value)
        }

        fun getState(option: String?): String {
            return getState(options, states, option)
        }

        fun getValue(option: String?): Int {
            return getValue(options, values, option)
        }

        // True when any option is listed; an instance built with the default empty lists reports
        // false.
        val isOptionAvailable: Boolean
            get() = options.isNotEmpty()
    }

    data class Conditions(
        @JsonProperty("options")
        val options: List<String> = listOf(),

        @JsonProperty("states")
        val states: List<String> = listOf(),

        @JsonProperty("values")
        val values: List<Int> = listOf()
    ) {
        fun getOption(state: String, value: Int): String? {
            return getOption(options, states, values, state, value)
        }

        fun getState(option: String?): String {
            return getState(options, states, option)
        }

        fun getValue(option: String?): Int {
            return getValue(options, values, option)
        }

        val isOptionAvailable: Boolean
            get() = options.isNotEmpty()
    }

    companion object {
        /**
         * Walks states by index and returns options[i] at the first i where both state and value
         * match. For example, with states [open, closed], values [1, 0] and options [Open,
         * Closed], state closed with value 0 gives Closed, while closed with 1 gives an empty
         * string. Requires values and options to be at least as long as states.
         */
        private fun getOption(
            options: List<String>,
            states: List<String>,
            values: List<Int>,
            state: String,
            value: Int
        ): String {
            for (i in states.indices) {
                if (states[i] == state && values[i] == value) {
                    return options[i]
                }
            }
            return ""
        }

        /**
         * Finds the option's index and returns the state at that same index; an option that is
         * absent or null gives an empty string.
         */
        fun getState(options: List<String>, states: List<String>, option: String?): String {
            val index = options.indexOf(option)
            return if (index >= 0)
                states[index]
            else ""
        }

        /**
         * Same lookup as getState, but returns the paired value; in the example above Open gives
         * 1, and an unlisted option gives -1.
         */
        fun getValue(options: List<String>, values: List<Int>, option: String?): Int {
            val index = options.indexOf(option)
            return if (index >= 0)
                values[index]
            else -1
        }
    }
}

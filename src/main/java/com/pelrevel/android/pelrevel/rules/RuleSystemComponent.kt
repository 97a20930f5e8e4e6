/*
 * Holds the event, condition and action tables of a system rule, each stored as parallel JSON
 * lists that share one index. Events and Conditions map an option label to a (state, value) pair
 * and back. Actions maps option labels to value strings and back through the shared companion
 * lookup. Lookups that find no match return a sentinel instead of throwing: an empty string, or -1
 * for Int values.
 */
package com.pelrevel.android.pelrevel.rules

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * This is a class used to serialize and deserialize from JSON to object or object to JSON the rule specific details
 * for system rules.
 */
data class RuleSystemComponent(
    @JsonProperty("events")
    val events: Events = Events(),

    @JsonProperty("conditions")
    val conditions: Conditions = Conditions(),

    @JsonProperty("actions")
    val action: Actions = Actions()
) {
    data class Events(
        @JsonProperty("options")
        val options: List<String> = listOf(),

        @JsonProperty("states")
        val states: List<String> = listOf(),

        @JsonProperty("values")
        val values: List<Int> = listOf()
    ) {
        /**
         * Scans linearly and returns the option at the first index where both state and value
         * match. For example, with states [on, off] and values [1, 0], the input (off, 0) gives
         * options[1]. Returns an empty string if no pair matches, and assumes values and options
         * are at least as long as states.
         */
        fun getOption(state: String, value: Int): String {
            var option = ""

            for (i in 0 until states.size) {
                val savedState = states[i]
                val savedValue = values[i]

                if (savedState == state &&
                    savedValue == value) {
                    option = options[i]
                    break
                }
            }

            return option
        }

        fun getState(option: String): String {
            val index = options.indexOf(option)
            return if (index >= 0) {
                states[index]
            } else {
                // option not in list
                ""
            }
        }

        /**
         * -1 marks an unknown option, so it cannot be told apart from a stored value of -1.
         */
        fun getValue(option: String): Int {
            val index = options.indexOf(option)
            return if (index >= 0) {
                values[index]
            } else {
                // option not in list
                -1
            }
        }
    }

    /**
     * Same parallel-list layout and lookups as Events, bound to the conditions key.
     */
    data class Conditions(
        @JsonProperty("options")
        val options: List<String> = listOf(),

        @JsonProperty("states")
        val states: List<String> = listOf(),

        @JsonProperty("values")
        val values: List<Int> = listOf()
    ) {
        fun getOption(state: String, value: Int): String {
            var option = ""
            for (i in 0 until states.size) {
                val tmpState = states[i]
                val tmpValue = values[i]

                if (tmpState == state &&
                    tmpValue == value) {
                    option = options[i]
                    break
                }
            }

            return option
        }

        fun getState(option: String): String {
            val index = options.indexOf(option)
            return if (index >= 0) {
                states[index]
            } else {
                // option not in list
                ""
            }
        }

        fun getValue(option: String): Int {
            val index = options.indexOf(option)
            return if (index >= 0) {
                values[index]
            } else {
                // option not in list
                -1
            }
        }
    }

    data class Actions(
        @JsonProperty("options")
        val options: List<String> = listOf(),

        @JsonProperty("values")
        val values: List<String> = listOf()
    ) {
        /**
         * Works in the reverse direction: finds the value's index in values and returns the option
         * at that index.
         */
        fun getOption(value: String): String = getValue(values, options, value)

        fun getValue(option: String): String = getValue(options, values, option)
    }

    companion object {
        /**
         * Only the first occurrence counts, because indexOf returns the lowest index; a duplicate
         * entry hides any later ones.
         */
        private fun getValue(options: List<String>, values: List<String>, option: String): String {
            val index = options.indexOf(option)
            return if (index >= 0) {
                values[index]
            } else {
                // option not in list
                ""
            }
        }
    }
}

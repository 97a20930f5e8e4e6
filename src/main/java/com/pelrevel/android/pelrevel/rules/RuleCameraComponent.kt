/*
 * Maps camera options to commands by position in two parallel lists, read from the "actions" JSON
 * object, and lookups work in either direction.
 */
package com.pelrevel.android.pelrevel.rules

import com.fasterxml.jackson.annotation.JsonProperty

data class RuleCameraComponent(
    @JsonProperty("actions") val action: Actions = Actions()
) {
    data class Actions(
        @JsonProperty("options") val options: List<String> = emptyList(),
        @JsonProperty("commands") val commands: List<String> = emptyList()
    ) {
        fun getOption(value: String): String = getValue(commands, options, value)
        fun getValue(option: String): String = getValue(options, commands, option)

        override fun toString(): String {
            return "Actions{options=" + options + ", commands=" + commands + "}"
        }
    }

    companion object {
        /**
         * Finds the index of option in the first list and returns the entry at that index in the
         * second, or an empty string if it is not found. For example, with options [a,b] and
         * commands [x,y], getValue("b") gives "y". The lists must be the same length.
         */
        private fun getValue(options: List<String>, values: List<String>, option: String): String {
            val optionIdx = options.indexOf(option)
            return if (optionIdx >= 0) values[optionIdx] else ""
        }
    }
}

/*
 * Translates between option labels and command strings for a device rule component that Jackson
 * fills from JSON. Actions keeps two parallel lists, and the shared companion lookup finds an
 * entry's index in one list and returns the entry at the same index in the other, or an empty
 * string.
 */
package com.pelrevel.android.pelrevel.rules

import com.fasterxml.jackson.annotation.JsonProperty

class RuleHaDevicesComponent: RuleDeviceComponent() {
    @JsonProperty("type")
    val type: String = ""

    @JsonProperty("actions")
    val actions: Actions = Actions()
    data class Actions(
        @JsonProperty("options")
        val options: List<String> = listOf(),

        @JsonProperty("commands")
        val commands: List<String> = listOf()
    ) {
        // Passes commands first, so it maps a command string back to its option label.
        fun getOption(value: String): String = getCommandValue(commands, options, value)

        fun getValue(option: String): String = getCommandValue(options, commands, option)
    }

    var deviceClass: Int = 0

    companion object {
        private fun getCommandValue(options: List<String>, values: List<String>, option: String): String {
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

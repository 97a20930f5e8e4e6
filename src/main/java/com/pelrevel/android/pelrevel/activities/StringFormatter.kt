package com.pelrevel.android.pelrevel.activities

/**
 * Text assembly for the activities' messages.
 */
object StringFormatter {

    /** The detail first, then the message it belongs to, a blank line apart; empty parts drop out. */
    fun format(detail: String, message: String): String =
        listOf(detail, message).filter { it.isNotEmpty() }.joinToString("\n\n")

    object MessageFormatter {
        /** Fills the pattern's %s placeholders with the arguments, in order. */
        fun format(pattern: String, vararg args: Any?): String = String.format(pattern, *args)
    }
}

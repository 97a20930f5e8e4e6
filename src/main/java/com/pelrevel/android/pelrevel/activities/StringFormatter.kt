package com.pelrevel.android.pelrevel.activities

/**
 * Text assembly for the activities' messages.
 */
object StringFormatter {

    /** The detail first, then the message it belongs to, a blank line apart; empty parts drop out. */
    fun format(detail: String, message: String): String =
        listOf(detail, message).filter { it.isNotEmpty() }.joinToString("\n\n")
}

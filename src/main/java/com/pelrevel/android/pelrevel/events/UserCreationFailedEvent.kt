/*
 * Immutable value carrying an optional failure message, which defaults to an empty string when
 * omitted but may still be passed as null.
 */
package com.pelrevel.android.pelrevel.events

data class UserCreationFailedEvent(
        val message: String? = ""
)

/*
 * Immutable value carrying a non-null message, compared by content through data class equality.
 */
package com.pelrevel.android.pelrevel.events

data class UserRequestFailedEvent(val message: String)

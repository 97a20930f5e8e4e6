/*
 * Immutable value carrying a Long userId; as a data class, two instances are equal exactly when
 * their ids match.
 */
package com.pelrevel.android.pelrevel.events

data class UserDeleteSuccessEvent(
        val userId: Long
)

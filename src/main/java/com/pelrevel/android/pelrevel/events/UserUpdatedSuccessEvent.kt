/*
 * Carries a private Long userId; the generated equals and hashCode depend on that id alone.
 */
package com.pelrevel.android.pelrevel.events

data class UserUpdatedSuccessEvent(private val userId: Long)

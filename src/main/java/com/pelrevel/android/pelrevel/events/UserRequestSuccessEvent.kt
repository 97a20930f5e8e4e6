/*
 * Carries a private Long userId that outside code sees only through the generated equals, hashCode
 * and toString.
 */
package com.pelrevel.android.pelrevel.events

data class UserRequestSuccessEvent(private val userId: Long)

/*
 * Stateless marker type with no payload; not a data class, so instances compare by reference.
 */
package com.pelrevel.android.pelrevel.events

class WrongPasswordLockEvent

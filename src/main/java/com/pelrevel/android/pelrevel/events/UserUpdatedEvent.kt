/*
 * Stateless marker type; not a data class, so two instances are equal only when identical.
 */
package com.pelrevel.android.pelrevel.events

class UserUpdatedEvent

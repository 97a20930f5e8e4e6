package com.pelrevel.android.pelrevel.events

/**
 * Posted when a stored quarizo changed; carries only its id.
 */
data class QuarizoUpdatedEvent(val quarizoId: Long)

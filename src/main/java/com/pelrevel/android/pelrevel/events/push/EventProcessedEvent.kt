/*
 * Carries an optional list of events, which defaults to null.
 */
package com.pelrevel.android.pelrevel.events.push

import com.pelrevel.android.pelrevel.models.Event

data class EventProcessedEvent(
    val events: List<Event>? = null
)

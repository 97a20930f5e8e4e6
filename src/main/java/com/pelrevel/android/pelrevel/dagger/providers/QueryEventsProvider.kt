/*
 * Declares reading all events or only the most recent ones, and saving one event.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.Event

interface QueryEventsProvider {
    fun findAll(): List<Event>
    fun findRecentEvents(count: Int): List<Event>
    fun save(event: Event)
}

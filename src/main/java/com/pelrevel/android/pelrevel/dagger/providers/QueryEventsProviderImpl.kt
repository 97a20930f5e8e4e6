/*
 * Delegates every call to the injected events repository, so recent events are simply the first
 * entries of the date-ordered list.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.QueryEventsDataRepository
import com.pelrevel.android.pelrevel.models.Event
import javax.inject.Inject

/**
 * Provides the events held by [QueryEventsDataRepository], sorted by date in descending order.
 */
class QueryEventsProviderImpl : QueryEventsProvider {
    @Inject
    lateinit var eventsDataRepository: QueryEventsDataRepository

    /**
     * Injection must run before any method touches the lateinit repository.
     */
    init {
        PelreVelApplication.appComponent.inject(this)
    }

    override fun findAll(): List<Event> = eventsDataRepository.findAllByDate()

    override fun findRecentEvents(count: Int): List<Event> {
        val events: List<Event> = eventsDataRepository.findAllByDate()
        // Returns the whole list when count exceeds its size; a negative count throws
        // IllegalArgumentException.
        return events.take(count)
    }

    override fun save(event: Event) {
        eventsDataRepository.put(event)
    }
}
